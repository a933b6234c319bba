/*
 * Wires the mod's behaviour into Forge by registering static listeners on each event's bus. Some
 * listeners are handled here, and the rest are handed to the wolf, scent, armor and recovery
 * modules. Wolves entering a server level get their goals, upgrade modifiers, bond data and home
 * set up in one pass. Entity interactions are routed so that dog tags and the owner's sneak-click
 * panel take precedence, while name tags still reach vanilla. register must run before these
 * events fire for any of this to take effect.
 */
package com.solvotra.faithfulfangs.event;

import com.solvotra.faithfulfangs.bond.BondManager;
import com.solvotra.faithfulfangs.command.FaithfulFangsCommand;
import com.solvotra.faithfulfangs.item.DogTagItem;
import com.solvotra.faithfulfangs.item.EngravedTag;
import com.solvotra.faithfulfangs.menu.WolfPanelMenu;
import com.solvotra.faithfulfangs.registry.ModItems;
import com.solvotra.faithfulfangs.wolf.FollowAcrossDimensions;
import com.solvotra.faithfulfangs.wolf.WolfArmor;
import com.solvotra.faithfulfangs.wolf.WolfHome;
import com.solvotra.faithfulfangs.wolf.WolfRecovery;
import com.solvotra.faithfulfangs.wolf.WolfScent;
import com.solvotra.faithfulfangs.wolf.WolfUpgrades;
import com.solvotra.faithfulfangs.wolf.ai.WolfGoals;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.listener.ObjBooleanBiConsumer;

public final class ModEvents {
    private ModEvents() {}

    /**
     * Each cast picks one addListener overload. Consumer listeners only observe the event.
     * Predicate listeners return a boolean that the cancellable bus reads as "consume this event".
     */
    public static void register() {
        EntityJoinLevelEvent.BUS.addListener((Consumer<EntityJoinLevelEvent>) ModEvents::onEntityJoinLevel);
        PlayerInteractEvent.EntityInteractSpecific.BUS.addListener((Predicate<PlayerInteractEvent.EntityInteractSpecific>) ModEvents::onEntityInteract);
        RegisterCommandsEvent.BUS.addListener(ModEvents::onRegisterCommands);

        // Cross-dimension "follow me" lives in its own module.
        EntityTravelToDimensionEvent.BUS.addListener((Consumer<EntityTravelToDimensionEvent>) FollowAcrossDimensions::onTravelToDimension);
        PlayerEvent.PlayerChangedDimensionEvent.BUS.addListener(FollowAcrossDimensions::onChangedDimension);
        PlayerEvent.Clone.BUS.addListener(FollowAcrossDimensions::onClone);
        PlayerEvent.PlayerRespawnEvent.BUS.addListener(FollowAcrossDimensions::onRespawn);
        PlayerEvent.PlayerLoggedOutEvent.BUS.addListener(FollowAcrossDimensions::onLoggedOut);

        // Wolf recovery.
        LivingDeathEvent.BUS.addListener((Predicate<LivingDeathEvent>) WolfRecovery::onDeath);
        TickEvent.ServerTickEvent.Post.BUS.addListener(WolfRecovery::onServerTick);

        // Scent tracking.
        LivingDeathEvent.BUS.addListener((ObjBooleanBiConsumer<LivingDeathEvent>) WolfScent::onLivingDeath);

        // Wolf armor.
        LivingHurtEvent.BUS.addListener((Predicate<LivingHurtEvent>) WolfArmor::onLivingHurt);
        LivingChangeTargetEvent.BUS.addListener((Predicate<LivingChangeTargetEvent>) WolfArmor::onChangeTarget);
    }

    /**
     * EntityJoinLevelEvent also fires when a wolf is loaded from disk, not only when it spawns. So
     * this setup runs every time a wolf appears on the server. Client levels are skipped.
     */
    private static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel() instanceof ServerLevel level && event.getEntity() instanceof Wolf wolf) {
            WolfGoals.install(wolf);
            WolfUpgrades.applyModifiers(wolf);
            BondManager.syncWolf(level.getServer(), wolf);
            WolfHome.onJoin(wolf);
        }
    }

    /**
     * Fires both client- and server-side. Dog tag use and the sneak-click
     * panel are consumed here; a name tag also renames the wolf's bond and
     * is then left to vanilla.
     */
    private static boolean onEntityInteract(PlayerInteractEvent.EntityInteractSpecific event) {
        // Returning false leaves the event uncancelled, so other listeners and vanilla still
        // handle clicks on non-wolves.
        if (!(event.getTarget() instanceof Wolf wolf)) return false;

        ItemStack stack = event.getItemStack();
        // The dog tag is checked before the sneak panel. A sneaking owner holding a dog tag
        // therefore gets tag handling, not the panel.
        if (stack.is(ModItems.DOG_TAG.get())) {
            if (event.getEntity() instanceof ServerPlayer player) {
                DogTagItem.useOnWolf(player, stack, wolf);
            }
            // This runs on both sides. The client also returns SUCCESS and consumes the event, so
            // the hand swings and no vanilla wolf interaction follows.
            event.setCancellationResult(InteractionResult.SUCCESS);
            return true;
        }

        Player player = event.getEntity();
        // All three checks must hold: sneaking, tame, and owned by this player. Otherwise the
        // click falls through to the name-tag case and then to vanilla.
        if (player.isSecondaryUseActive() && wolf.isTame() && wolf.isOwnedBy(player)) {
            if (player instanceof ServerPlayer serverPlayer) {
                WolfPanelMenu.open(serverPlayer, wolf);
            }
            event.setCancellationResult(InteractionResult.SUCCESS);
            return true;
        }

        // A named name tag used on a wolf renames its bond too.
        if (stack.is(Items.NAME_TAG) && player instanceof ServerPlayer serverPlayer) {
            Component customName = stack.get(DataComponents.CUSTOM_NAME);
            // An unnamed tag or a name that fails sanitizing leaves the bond untouched. For
            // example, "  Rex  " becomes "Rex", while a 51-character name yields null.
            String name = customName == null ? null : EngravedTag.sanitizeName(customName.getString());
            if (name != null) {
                BondManager.rename(serverPlayer.level().getServer(), wolf.getUUID(), name);
            }
        }
        return false;
    }

    private static void onRegisterCommands(RegisterCommandsEvent event) {
        FaithfulFangsCommand.register(event.getDispatcher());
    }
}
