// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: an entity: position, state, save data.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Has no movement step, unlike the game: position and fall distance change only when callers set
 * them.
 */
public abstract class Entity {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final EntityType<?> type;
    private final int id = IDS.incrementAndGet();
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    private Pose pose = Pose.STANDING;
    private @Nullable Component customName;
    private CompoundTag persistentData = new CompoundTag();
    private @Nullable RemovalReason removalReason;
    private @Nullable Entity vehicle;
    private int remainingFireTicks, airSupply = 300;
    protected final RandomSource random = RandomSource.create();
    public int tickCount, invulnerableTime;
    public double fallDistance;
    public boolean isInPowderSnow;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) { // host:
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public void tick() {
        tickCount++;
        if (invulnerableTime > 0) invulnerableTime--;
        BlockState at = level.getBlockState(blockPosition());
        isInPowderSnow = at.is(Blocks.POWDER_SNOW);
        if (isInWater()) clearFire();
        else if (isInLava() || at.is(Blocks.FIRE)) remainingFireTicks = Math.max(remainingFireTicks, 160);
        else if (remainingFireTicks > 0) remainingFireTicks--;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(getX(), getY(), getZ());
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    /**
     * Fixed per type here; the game's size also follows pose and scale.
     */
    public float getBbWidth() {
        return type.width;
    }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2;
        return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + type.height, getZ() + w);
    }

    public double distanceToSqr(Vec3 pos) {
        return position.distanceToSqr(pos);
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    private BlockPos onPos() {
        return BlockPos.containing(getX(), getY() - 1.0E-5, getZ());
    }

    /** The block just under the feet. */
    public BlockState getBlockStateOn() {
        return level.getBlockState(onPos());
    }

    /**
     * Reads the block under the feet on each call; the game returns a flag set by movement.
     */
    public boolean onGround() {
        return !getBlockStateOn().getCollisionShape(level, onPos()).isEmpty();
    }

    public boolean isInWater() {
        return level.getFluidState(blockPosition()).is(FluidTags.WATER);
    }

    public boolean isInLava() {
        return level.getFluidState(blockPosition()).is(FluidTags.LAVA);
    }

    public void setInvulnerableTime(int ticks) {
        invulnerableTime = ticks;
    }

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public void setRemainingFireTicks(int ticks) {
        remainingFireTicks = ticks;
    }

    public void clearFire() {
        remainingFireTicks = 0;
    }

    public void resetFallDistance() {
        fallDistance = 0;
    }

    public void setAirSupply(int air) {
        airSupply = air;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public @Nullable Component getCustomName() {
        return customName;
    }

    public void setCustomName(@Nullable Component name) {
        customName = name;
    }

    public Component getName() {
        return customName != null ? customName : Component.translatable("entity.minecraft." + type.id);
    }

    public Component getDisplayName() {
        return getName();
    }

    /** Forge's per-entity data, saved under "ForgeData". */
    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    /**
     * No checks and no result here; the game's version can refuse and reports whether riding
     * began.
     */
    public void startRiding(Entity vehicle) { // host:
        this.vehicle = vehicle;
    }

    public void stopRiding() {
        vehicle = null;
    }

    public void ejectPassengers() {
        level.getAllEntities().forEach(e -> {
            if (e.vehicle == this) e.stopRiding();
        });
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /**
     * Always the neutral category, even for a silent entity; the game uses the entity's own sound
     * category and skips silent entities.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        level.playSound(null, getX(), getY(), getZ(), sound, SoundSource.NEUTRAL, volume, pitch);
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public void remove(RemovalReason reason) {
        removalReason = reason;
        level.removeEntity(this);
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    /** Another level: leaves this one and joins that one as the same object. */
    public @Nullable Entity teleport(TeleportTransition to) {
        // The game instead copies a non-player into the new level and removes this one.
        Level from = level;
        snapTo(to.position().x, to.position().y, to.position().z, to.yRot(), to.xRot());
        setDeltaMovement(to.deltaMovement());
        if (to.newLevel() != from) {
            from.removeEntity(this);
            if (!to.newLevel().addFreshEntity(this)) return null;
        }
        to.postTeleportTransition().onTransition(this);
        return this;
    }

    public void saveWithoutId(ValueOutput out) {
        out.store("UUID", UUIDUtil.CODEC, uuid);
        // Floats under X, Y and Z lose precision; the game saves doubles under Pos.
        out.putFloat("X", (float) getX());
        out.putFloat("Y", (float) getY());
        out.putFloat("Z", (float) getZ());
        out.putFloat("YRot", yRot);
        out.putFloat("XRot", xRot);
        // Only plain text survives and reloads as a literal; the game saves the full text
        // component.
        if (customName != null) out.store("CustomName", Codec.STRING, customName.getString());
        out.store("ForgeData", CompoundTag.CODEC, persistentData);
        addAdditionalSaveData(out);
    }

    /** Throws when the data has no UUID. */
    public void load(ValueInput in) {
        uuid = in.read("UUID", UUIDUtil.CODEC).orElseThrow();
        snapTo(in.getFloatOr("X", 0), in.getFloatOr("Y", 0), in.getFloatOr("Z", 0), in.getFloatOr("YRot", 0), in.getFloatOr("XRot", 0));
        customName = in.read("CustomName", Codec.STRING).map(Component::literal).orElse(null);
        persistentData = in.read("ForgeData", CompoundTag.CODEC).orElseGet(CompoundTag::new);
        readAdditionalSaveData(in);
    }

    protected void addAdditionalSaveData(ValueOutput out) {
    }

    protected void readAdditionalSaveData(ValueInput in) {
    }

    public enum RemovalReason { KILLED, DISCARDED }
}
