// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: an animal with an owner; sits when told.
package net.minecraft.world.entity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Stores tame, sit and owner state, finds the owner in the level or among online players, and
 * moves the animal near the owner by teleport.
 */
public abstract class TamableAnimal extends PathfinderMob {
    private boolean tame, orderedToSit, inSittingPose;
    private @Nullable EntityReference<LivingEntity> owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean isTame() {
        return tame;
    }

    public void setTame(boolean tame) {
        this.tame = tame;
    }

    public @Nullable EntityReference<LivingEntity> getOwnerReference() {
        return owner;
    }

    public void setOwnerReference(@Nullable EntityReference<LivingEntity> owner) {
        this.owner = owner;
    }

    /** The owner in this level, else the online player. */
    public @Nullable LivingEntity getOwner() {
        if (owner == null) return null;
        if (level().getEntity(owner.getUUID()) instanceof LivingEntity living) return living;
        return level().getServer() == null ? null : level().getServer().getPlayerList().getPlayer(owner.getUUID());
    }

    public boolean isOwnedBy(LivingEntity entity) {
        return owner != null && owner.getUUID().equals(entity.getUUID());
    }

    public boolean isOrderedToSit() {
        return orderedToSit;
    }

    public void setOrderedToSit(boolean sit) {
        orderedToSit = sit;
    }

    public boolean isInSittingPose() {
        return inSittingPose;
    }

    public void setInSittingPose(boolean sitting) {
        inSittingPose = sitting;
    }

    public boolean unableToMoveToOwner() {
        return isOrderedToSit() || isPassenger() || isLeashed();
    }

    public boolean shouldTryTeleportToOwner() {
        LivingEntity o = getOwner();
        return o != null && o.level() == level() && distanceToSqr(o) >= 144;
    }

    /** Up to ten random walkable spots 2 to 3 blocks around the owner. */
    public void tryToTeleportToOwner() {
        LivingEntity o = getOwner();
        if (o == null) return;
        for (int i = 0; i < 10; i++) {
            int dx = random.nextIntBetweenInclusive(-3, 3), dz = random.nextIntBetweenInclusive(-3, 3);
            if (Math.abs(dx) < 2 && Math.abs(dz) < 2) continue;
            BlockPos p = o.blockPosition().offset(dx, random.nextIntBetweenInclusive(-1, 1), dz);
            // Only the path type is checked here; Minecraft also rejects leaves below and spots
            // where the animal's box would collide.
            if (WalkNodeEvaluator.getPathTypeStatic(this, p) == PathType.WALKABLE) {
                snapTo(p.getX() + 0.5, p.getY(), p.getZ() + 0.5, getYRot(), getXRot());
                getNavigation().stop();
                return;
            }
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        if (owner != null) out.store("Owner", UUIDUtil.CODEC, owner.getUUID());
        out.putBoolean("Sitting", orderedToSit);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        owner = in.read("Owner", UUIDUtil.CODEC).map(EntityReference<LivingEntity>::new).orElse(null);
        setTame(owner != null);
        orderedToSit = in.getBooleanOr("Sitting", false);
        setInSittingPose(orderedToSit);
    }

    /** Runs to a random spot while burning or hurt by the surroundings. */
    public class TamableAnimalPanicGoal extends Goal {
        private final double speed;

        public TamableAnimalPanicGoal(double speed) {
            this.speed = speed;
            setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            return isOnFire() || getLastDamageSource() != null && getLastDamageSource().is(DamageTypeTags.PANIC_ENVIRONMENTAL_CAUSES);
        }

        @Override
        public boolean canContinueToUse() {
            return !getNavigation().isDone();
        }

        @Override
        public void start() {
            Vec3 pos = DefaultRandomPos.getPos(TamableAnimal.this, 5, 4);
            if (pos != null) getNavigation().moveTo(pos.x, pos.y, pos.z, speed);
        }
    }
}
