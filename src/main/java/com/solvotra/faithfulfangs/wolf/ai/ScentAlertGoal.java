package com.solvotra.faithfulfangs.wolf.ai;

import com.solvotra.faithfulfangs.wolf.WolfData;
import com.solvotra.faithfulfangs.wolf.WolfMode;
import com.solvotra.faithfulfangs.wolf.WolfSounds;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;

/**
 * Alerts the owner that their wolf smells something.
 *
 * The wolf stays near the first item it found, looks at its owner and barks: a first call of
 * several quick barks, then calls of two or three barks after a longer pause.
 *
 * The alert ends once the owner comes close to the wolf or the item, the items are gone, the
 * wolf is interrupted, or after a maximum time. It is started by {@link ScentGoal}.
 */
public class ScentAlertGoal extends Goal {
    // Ends the alert if the owner never approaches, so the wolf isn't stuck forever.
    private static final int DURATION = 400;
    /**
     * Distance at which the owner counts as having answered, measured to the wolf or to the first
     * item. It is compared squared (9.0).
     */
    private static final double OWNER_CLOSE = 3.0;
    // How close the wolf keeps to the item it alerted about.
    private static final double STAY_DISTANCE = 2.0;

    // Bark timing: fast and repeated at first, then an occasional call.
    private static final int BARK_GAP = 7;
    private static final int CALL_GAP = 35;
    private static final int CALL_GAP_EXTRA = 15;
    private static final int FIRST_CALL_BARKS = 3;

    private final Wolf wolf;
    private final List<ItemEntity> items = new ArrayList<>();

    /**
     * The only run condition. Once cleared, canUse stays false until alert() is called again, so a
     * finished alert never restarts by itself.
     */
    private boolean active;
    private int endTick;
    private int firstCallEndTick;
    private int nextBarkTick;
    private int barksInCall;
    private int callBarks;

    public ScentAlertGoal(Wolf wolf) {
        this.wolf = wolf;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /** Starts (or renews) the alert. Called by {@link ScentGoal} once something is nearby. */
    public void alert(List<ItemEntity> drops) {
        this.items.clear();
        this.items.addAll(drops);
        this.active = true;
        int now = this.wolf.tickCount;
        this.endTick = now + DURATION;
        // With 3 barks 7 ticks apart, the first call lasts 21 ticks. Before that, being answered
        // cannot end the alert.
        this.firstCallEndTick = now + FIRST_CALL_BARKS * BARK_GAP;
        // Due now, so the first bark sounds on the first tick.
        this.nextBarkTick = now;
        this.barksInCall = 0;
        this.callBarks = FIRST_CALL_BARKS;
    }

    public boolean isAlerting() {
        return this.active;
    }

    @Override
    public boolean canUse() {
        return this.stillAlerting();
    }

    @Override
    public boolean canContinueToUse() {
        return this.stillAlerting();
    }

    private boolean stillAlerting() {
        if (!this.active) {
            return false;
        }

        // Picked-up or despawned items are dropped first, so getFirst below sees a live item. An
        // emptied list counts as answered.
        this.items.removeIf(item -> !item.isAlive());

        LivingEntity owner = this.wolf.getOwner();
        // Owner more than 48 blocks away (2304 squared) counts as an interruption, so the alert
        // ends even during the first call.
        boolean interrupted = owner == null
                || owner.level() != this.wolf.level()
                || owner.distanceToSqr(this.wolf) > 48.0 * 48.0
                || this.wolf.getTarget() != null
                || this.wolf.isOrderedToSit()
                || WolfData.getStandingMode(this.wolf) != WolfMode.FOLLOW;

        // The first call runs its full course so it can't be cut short by an item being picked
        // up or the owner standing right next to the wolf.
        boolean answered = !interrupted
                && this.wolf.tickCount >= this.firstCallEndTick
                && (this.items.isEmpty() || isClose(owner, this.wolf) || isClose(owner, this.items.getFirst()));

        // Clearing active also makes isAlerting false, which lets ScentGoal resume sampling.
        if (interrupted || answered || this.wolf.tickCount >= this.endTick) {
            this.active = false;
            this.items.clear();
        }
        return this.active;
    }

    private static boolean isClose(LivingEntity owner, Entity entity) {
        return owner.distanceToSqr(entity) < OWNER_CLOSE * OWNER_CLOSE;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void start() {
        this.wolf.getNavigation().stop();
        // Head-tilt pose while alerting.
        this.wolf.setIsInterested(true);
    }

    @Override
    public void stop() {
        this.wolf.setIsInterested(false);
    }

    @Override
    public void tick() {
        if (!this.items.isEmpty()) {
            ItemEntity item = this.items.getFirst();
            if (this.wolf.distanceToSqr(item) > STAY_DISTANCE * STAY_DISTANCE) {
                if (this.wolf.getNavigation().isDone()) {
                    this.wolf.getNavigation().moveTo(item, 1.0);
                }
            } else {
                this.wolf.getNavigation().stop();
            }
        }

        LivingEntity owner = this.wolf.getOwner();
        if (owner != null) {
            this.wolf.getLookControl().setLookAt(owner, 10.0f, this.wolf.getMaxHeadXRot());
        }

        if (this.wolf.tickCount >= this.nextBarkTick) {
            WolfSounds.bark(this.wolf);
            this.barksInCall++;
            if (this.barksInCall < this.callBarks) {
                // Rapid-fire: more barks in the same call.
                this.nextBarkTick = this.wolf.tickCount + BARK_GAP;
            } else {
                // This call is done. Later calls have two or three barks after a longer pause.
                this.barksInCall = 0;
                // nextInt(2) yields 0 or 1, so later calls have 2 or 3 barks.
                this.callBarks = 2 + this.wolf.getRandom().nextInt(2);
                // The pause before the next call is 35 to 49 ticks.
                this.nextBarkTick = this.wolf.tickCount + CALL_GAP + this.wolf.getRandom().nextInt(CALL_GAP_EXTRA);
            }
        }
    }
}
