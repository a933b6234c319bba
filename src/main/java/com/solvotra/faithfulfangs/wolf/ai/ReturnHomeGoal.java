package com.solvotra.faithfulfangs.wolf.ai;

import com.solvotra.faithfulfangs.bond.Bond;
import com.solvotra.faithfulfangs.wolf.WolfData;
import com.solvotra.faithfulfangs.wolf.WolfHome;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Brings a wolf that is far from its home bed back: it walks toward the bed and is teleported home
 * if it has not arrived after {@link #WALK_TICKS}.
 */
public class ReturnHomeGoal extends Goal {
    /** A wolf farther than this from its bed heads home. */
    private static final double TELEPORT_DISTANCE = 24.0;
    /** How long the wolf walks before it is teleported home. */
    private static final int WALK_TICKS = 100;
    private static final double WALK_SPEED = 1.1;
    /** Refreshed every tick so the wolf takes no damage on the way. */
    private static final int INVULNERABLE_TICKS = 40;

    private final Wolf wolf;
    @Nullable
    private Bond bond;
    private int ticks;
    private boolean arrived;

    public ReturnHomeGoal(Wolf wolf) {
        this.wolf = wolf;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (isHeldInPlace()) return false;
        Bond home = WolfHome.homeBond(this.wolf);
        if (home == null || !isFarFromHome(home)) return false;
        this.bond = home;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (this.arrived || isHeldInPlace()) return false;
        Bond home = WolfHome.homeBond(this.wolf);
        // Stops when the home bond changes or disappears, or when the wolf gets within
        // TELEPORT_DISTANCE.
        return home != null && home.equals(this.bond) && isFarFromHome(home);
    }

    @Override
    public boolean isInterruptable() {
        return false;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void start() {
        this.ticks = 0;
        this.arrived = false;
        // Dropping the target keeps the wolf from chasing anything on the way.
        this.wolf.setTarget(null);
        this.wolf.setInvulnerableTime(INVULNERABLE_TICKS);
        // Set here and cleared in stop; the two must stay paired.
        WolfData.setReturning(this.wolf, true);
        walk();
    }

    @Override
    public void tick() {
        this.wolf.setInvulnerableTime(INVULNERABLE_TICKS);
        // Walking phase of WALK_TICKS (100). The walk is re-aimed whenever the navigation
        // finishes.
        if (++this.ticks < WALK_TICKS) {
            if (this.wolf.getNavigation().isDone()) walk();
            return;
        }
        if (this.bond != null) {
            // A successful teleport ends the goal through canContinueToUse.
            this.arrived = WolfHome.teleportHome(this.wolf, this.bond);
            if (this.arrived) return;
        }
        // The teleport failed: walk again and retry later.
        this.ticks = 0;
    }

    @Override
    public void stop() {
        // Clears the invulnerability kept up during the return.
        this.wolf.setInvulnerableTime(0);
        WolfData.setReturning(this.wolf, false);
        this.bond = null;
    }

    /** Sitting, leashed or riding wolves neither start nor keep returning. */
    private boolean isHeldInPlace() {
        return this.wolf.isOrderedToSit() || this.wolf.isLeashed() || this.wolf.isPassenger();
    }

    private boolean isFarFromHome(Bond bond) {
        // Being in another dimension always counts as far.
        if (!WolfHome.isInHomeDimension(this.wolf, bond)) return true;
        // 24 blocks from the bed surface, compared squared (576).
        return this.wolf.position().distanceToSqr(WolfHome.bedSurface(bond.bed().pos()))
                > TELEPORT_DISTANCE * TELEPORT_DISTANCE;
    }

    private void walk() {
        if (this.bond != null && WolfHome.isInHomeDimension(this.wolf, this.bond)) {
            Vec3 walkPos = WolfHome.bedSurface(this.bond.bed().pos());
            // moveTo returns false when no path is found, which falls through to the random walk.
            if (this.wolf.getNavigation().moveTo(walkPos.x, walkPos.y, walkPos.z, WALK_SPEED)) return;
        }
        // Home not walkable from here (different dimension, no route): walk away from the owner,
        // or anywhere if the owner is elsewhere.
        LivingEntity owner = this.wolf.getOwner();
        Vec3 pos = owner != null && owner.level() == this.wolf.level()
                ? DefaultRandomPos.getPosAway(this.wolf, 16, 7, owner.position())
                : DefaultRandomPos.getPos(this.wolf, 16, 7);
        if (pos != null) this.wolf.getNavigation().moveTo(pos.x, pos.y, pos.z, WALK_SPEED);
    }
}
