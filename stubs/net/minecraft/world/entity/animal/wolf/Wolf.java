// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a wolf.
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * A wolf with four goals and only sitting and renaming by hand; the game's wolf has more goals,
 * and its interaction also handles food, bones, dyes and armor, while name tags are applied by the
 * item rather than here.
 */
public class Wolf extends TamableAnimal implements NeutralMob {
    public Holder<WolfSoundVariant> soundVariant = WolfSoundVariant.CLASSIC; // host: the variant it was given
    private boolean interested;

    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
        goalSelector.addGoal(1, new TamableAnimalPanicGoal(1.5));
        goalSelector.addGoal(2, new SitWhenOrderedToGoal(this));
        goalSelector.addGoal(4, new LeapAtTargetGoal(this, 0.4F));
        goalSelector.addGoal(6, new FollowOwnerGoal(this, 1.0, 10.0F, 2.0F));
    }

    /** Tame wolves have 40 max health. */
    @Override
    public void setTame(boolean tame) {
        super.setTame(tame);
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(tame ? 40 : 8);
    }

    public void tame(Player player) { // host:
        setTame(true);
        setOwnerReference(new EntityReference<>(player.getUUID()));
        setHealth(getMaxHealth());
    }

    public boolean isInterested() {
        return interested;
    }

    public void setIsInterested(boolean interested) {
        this.interested = interested;
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<? extends T> type) {
        // Any component other than the sound variant gives null in this stub.
        return type == DataComponents.WOLF_SOUND_VARIANT ? (T) soundVariant : null;
    }

    /** Not creepers, not its owner, not the owner's other pets. */
    public boolean wantsToAttack(LivingEntity target, LivingEntity owner) {
        // The game's check also spares ghasts, armor stands, players the owner may not harm and
        // tame horses.
        return !(target instanceof Creeper) && target != owner
                && !(target instanceof TamableAnimal pet && pet.isTame() && pet.isOwnedBy(owner));
    }

    /** A named name tag renames and is used up; the owner's plain use toggles sitting. */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        Component name = stack.get(DataComponents.CUSTOM_NAME);
        if (stack.is(Items.NAME_TAG) && name != null) {
            setCustomName(name);
            stack.consume(1, player);
            return InteractionResult.SUCCESS;
        }
        if (isTame() && isOwnedBy(player)) {
            setOrderedToSit(!isOrderedToSit());
            setJumping(false);
            getNavigation().stop();
            setTarget(null);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }
}
