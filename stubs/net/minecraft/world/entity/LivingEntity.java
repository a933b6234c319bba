// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: health, attributes, equipment, damage.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jspecify.annotations.Nullable;

/**
 * Keeps health, attributes, equipment and the last attacker; damage goes through hurtServer and
 * its hurt and death events.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean baby;
    private @Nullable LivingEntity lastHurtByMob;
    private @Nullable DamageSource lastDamageSource;
    private int lastHurtByMobTimestamp, lastDamageStamp;
    private float yBodyRot, yHeadRot;
    protected boolean jumping;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        type.defaults.forEach((attribute, base) -> attributes.put(attribute, new AttributeInstance(base, () -> {
            if (attribute == Attributes.MAX_HEALTH && health > getMaxHealth()) setHealth(getMaxHealth());
        })));
        health = getMaxHealth();
    }

    @Override
    public void tick() {
        super.tick();
        // Burning hurts once a second, lava every half second.
        if (level() instanceof ServerLevel level && isAlive()) {
            boolean lava = isInLava();
            if (lava ? tickCount % 10 == 0 : isOnFire() && tickCount % 20 == 0)
                hurtServer(level, lava ? level.damageSources().lava() : level.damageSources().onFire(), lava ? 4 : 1);
        }
    }

    public @Nullable AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance == null ? 0 : instance.getValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.clamp(health, 0, getMaxHealth());
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    /**
     * Posts no heal event, so nothing can cancel or change the amount, unlike Forge.
     */
    public void heal(float amount) {
        if (health > 0) setHealth(health + amount);
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0;
    }

    /**
     * Always false and clears nothing, unlike Minecraft, which removes all active effects.
     */
    public boolean removeAllEffects() {
        return false;
    }

    public boolean isBaby() {
        return baby;
    }

    public void setBaby(boolean baby) { // host:
        this.baby = baby;
    }

    /** The hurt event may cancel the damage; at 0 health the entity dies. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (invulnerableTime > 0 || !isAlive()) return false;
        lastDamageSource = source;
        lastDamageStamp = tickCount;
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
        }
        if (LivingHurtEvent.BUS.post(new LivingHurtEvent(this, source, amount))) return false;
        // Health drops by the full amount, with no armor or effect reduction and no
        // invulnerability time set afterward, unlike Minecraft.
        setHealth(health - amount);
        if (health <= 0) die(source);
        return true;
    }

    public void die(DamageSource source) {
        // Removes the entity at once and drops no loot, unlike Minecraft, which plays a death
        // animation before removal.
        if (!LivingDeathEvent.BUS.post(new LivingDeathEvent(this, source))) remove(RemovalReason.KILLED);
    }

    public @Nullable LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    /** Forgotten 40 ticks after the hit. */
    public @Nullable DamageSource getLastDamageSource() {
        return tickCount - lastDamageStamp > 40 ? null : lastDamageSource;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getBodyArmorItem() {
        return getItemBySlot(EquipmentSlot.BODY);
    }

    /** Only wolves wear wolf armor on the body. */
    public boolean isEquippableInSlot(ItemStack stack, EquipmentSlot slot) {
        Equippable e = stack.get(DataComponents.EQUIPPABLE);
        return e != null && e.slot() == slot && (slot != EquipmentSlot.BODY || e.wolfArmor() && this instanceof Wolf);
    }

    public Container createEquipmentSlotContainer(EquipmentSlot slot) {
        return new Container() {
            public int getContainerSize() {
                return 1;
            }

            public ItemStack getItem(int i) {
                return getItemBySlot(slot);
            }

            public void setItem(int i, ItemStack stack) {
                setItemSlot(slot, stack);
            }

            public ItemStack removeItem(int i, int count) {
                ItemStack taken = getItemBySlot(slot).split(count);
                if (getItemBySlot(slot).isEmpty()) setItemSlot(slot, ItemStack.EMPTY);
                return taken;
            }
        };
    }

    public void setYHeadRot(float rot) {
        yHeadRot = rot;
    }

    public void setYBodyRot(float rot) {
        yBodyRot = rot;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    public float getVoicePitch() {
        return (random.nextFloat() - random.nextFloat()) * 0.2F + (isBaby() ? 1.5F : 1.0F);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        // Only the body armor of the equipment is saved, unlike Minecraft, which saves every slot.
        out.putFloat("Health", health);
        out.putBoolean("Baby", baby);
        if (!getBodyArmorItem().isEmpty()) out.store("body_armor_item", ItemStack.CODEC, getBodyArmorItem());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        baby = in.getBooleanOr("Baby", false);
        setItemSlot(EquipmentSlot.BODY, in.read("body_armor_item", ItemStack.CODEC).orElse(ItemStack.EMPTY));
    }

    @Override
    public void load(ValueInput in) {
        super.load(in);
        health = in.getFloatOr("Health", health);
    }
}
