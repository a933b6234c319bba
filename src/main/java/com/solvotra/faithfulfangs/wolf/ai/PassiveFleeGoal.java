package com.solvotra.faithfulfangs.wolf.ai;

import com.solvotra.faithfulfangs.wolf.WolfData;
import com.solvotra.faithfulfangs.wolf.WolfMode;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Makes a passive tamed wolf run from whatever recently hurt it or is hunting it.
 */
public class PassiveFleeGoal extends Goal {
    /** How long an attacker stays the threat after its last hit. */
    private static final int HURT_MEMORY_TICKS = 100;
    /** How far to look for mobs hunting the wolf. */
    private static final double HUNTER_SCAN_RADIUS = 24.0;
    /** A hunting threat is fled until this far away. */
    private static final double DANGER_DISTANCE = 32.0;
    /** Any other threat is fled until this far away. */
    private static final double SAFE_DISTANCE = 16.0;
    private static final double SPEED = 1.5;
    private static final int SCAN_INTERVAL = 10;
    private static final int REPATH_INTERVAL = 20;

    private final Wolf wolf;
    @Nullable
    private LivingEntity threat;
    @Nullable
    private Vec3 fleeTo;
    private int scanCooldown;
    private int repathCooldown;

    public PassiveFleeGoal(Wolf wolf) {
        this.wolf = wolf;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (!PassiveNoTargetGoal.isPassive(this.wolf) || this.wolf.isOrderedToSit()) {
            return false;
        }
        // false allows the periodic scan for hunters.
        this.threat = findThreat(false);
        return this.threat != null;
    }

    @Override
    public boolean canContinueToUse() {
        if (!PassiveNoTargetGoal.isPassive(this.wolf) || this.wolf.isOrderedToSit() || !isPresent(this.threat))
            return false;
        // Squared limits: 32 blocks is 1024 and 16 blocks is 256.
        double distanceSqr = this.wolf.distanceToSqr(this.threat);
        // A hunter is fled up to DANGER_DISTANCE; anything else up to SAFE_DISTANCE.
        return isHunting(this.threat) ? distanceSqr < DANGER_DISTANCE * DANGER_DISTANCE
                : distanceSqr < SAFE_DISTANCE * SAFE_DISTANCE;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void start() {
        this.repathCooldown = 0;
        flee();
    }

    @Override
    public void tick() {
        // true only checks for a recent attacker, with no scan. A null result keeps the current
        // threat.
        LivingEntity newest = findThreat(true);
        if (newest != null) this.threat = newest;
        // A following wolf that falls too far behind teleports to its owner.
        if (WolfData.getStandingMode(this.wolf) == WolfMode.FOLLOW && !this.wolf.unableToMoveToOwner()
                && this.wolf.shouldTryTeleportToOwner()) {
            this.wolf.tryToTeleportToOwner();
            // Re-aim from the new position right away.
            this.repathCooldown = 0;
        }
        // Re-aims every REPATH_INTERVAL (20) ticks, or as soon as the wolf reaches its flee spot.
        if (--this.repathCooldown <= 0 || this.wolf.getNavigation().isDone()) flee();
    }

    @Override
    public void stop() {
        this.threat = null;
        this.fleeTo = null;
        // Stopping the navigation keeps the wolf from running on to the last flee spot.
        this.wolf.getNavigation().stop();
    }

    private void flee() {
        // Set before the null check, so a missing threat does not retry every tick.
        this.repathCooldown = REPATH_INTERVAL;
        if (this.threat == null) return;
        // Looks up to 16 blocks horizontally and 7 vertically for a spot away from the threat.
        Vec3 pick = DefaultRandomPos.getPosAway(this.wolf, 16, 7, this.threat.position());
        // No spot away from the threat: fall back to any random spot.
        if (pick == null)
            pick = DefaultRandomPos.getPos(this.wolf, 10, 7);
        this.fleeTo = pick;
        if (this.fleeTo != null) this.wolf.getNavigation().moveTo(this.fleeTo.x, this.fleeTo.y, this.fleeTo.z, SPEED);
    }

    /** The recent attacker when the wolf was hit, otherwise -- while scanning -- the nearest mob hunting it. */
    @Nullable
    private LivingEntity findThreat(boolean attackerOnly) {
        LivingEntity attacker = this.wolf.getLastHurtByMob();
        if (isPresent(attacker) && recentlyHurtBy(attacker)) return attacker;
        // The scan runs at most every SCAN_INTERVAL (10) ticks. scanCooldown starts at 0, so the
        // first scan is immediate.
        if (attackerOnly || --this.scanCooldown > 0) return null;
        this.scanCooldown = SCAN_INTERVAL;
        LivingEntity nearest = null;
        double nearestDistanceSqr = Double.MAX_VALUE;
        // Only mobs passing isHunting are kept, so the owner and dead or other-dimension mobs
        // never become threats.
        List<Mob> nearbyMobs = this.wolf.level().getEntitiesOfClass(Mob.class,
                this.wolf.getBoundingBox().inflate(HUNTER_SCAN_RADIUS),
                this::isHunting);
        for (Mob mob : nearbyMobs) {
            double distance = this.wolf.distanceToSqr(mob);
            if (distance < nearestDistanceSqr) {
                nearestDistanceSqr = distance;
                nearest = mob;
            }
        }
        return nearest;
    }

    /** A mob that recently hurt the wolf or is targeting it. */
    private boolean isHunting(@Nullable LivingEntity mob) {
        return isPresent(mob) && (recentlyHurtBy(mob) || mob instanceof Mob hunter && hunter.getTarget() == this.wolf);
    }

    private boolean recentlyHurtBy(LivingEntity mob) {
        // For example, an attacker that hit at tick 1000 stays recent through tick 1099.
        return mob == this.wolf.getLastHurtByMob() && this.wolf.tickCount - this.wolf.getLastHurtByMobTimestamp() < HURT_MEMORY_TICKS;
    }

    private boolean isPresent(@Nullable LivingEntity mob) {
        // The owner never counts as a threat, even if it hit the wolf.
        return mob != null && mob.isAlive() && mob.level() == this.wolf.level() && !this.wolf.isOwnedBy(mob);
    }
}
