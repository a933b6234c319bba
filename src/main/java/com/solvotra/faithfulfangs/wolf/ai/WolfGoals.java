package com.solvotra.faithfulfangs.wolf.ai;

import com.solvotra.faithfulfangs.wolf.WolfData;
import com.solvotra.faithfulfangs.wolf.WolfMode;
import com.solvotra.faithfulfangs.wolf.WolfSafety;
import com.solvotra.faithfulfangs.wolf.WolfStance;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.monster.warden.Warden;

/**
 * Injects this mod's goals into a wolf: gating and replacing vanilla goals, adding targeting
 * for the aggressive stance, and adding the home, sleep, scent and safety goals.
 */
public final class WolfGoals {
    // Goal priorities, lower runs first.
    private static final int AGGRESSIVE_TARGET_PRIORITY = 5;
    /**
     * Used for both scent goals. ScentGoal has no flags, so sharing this priority never blocks the
     * alert.
     */
    private static final int SCENT_ALERT_PRIORITY = 5;

    private WolfGoals() {
    }

    public static void install(Wolf wolf) {
        // A PassiveNoTargetGoal on the target selector marks a wolf this mod has already set up.
        for (WrappedGoal entry : wolf.targetSelector.getAvailableGoals()) {
            if (entry.getGoal() instanceof PassiveNoTargetGoal) {
                return;
            }
        }
        WolfSafety.applyPathfindingCosts(wolf);
        wolf.targetSelector.addGoal(0, new PassiveNoTargetGoal(wolf));
        // Aggressive stance: pick hostile mobs as targets, filtered by isAggressiveTarget.
        wolf.targetSelector.addGoal(AGGRESSIVE_TARGET_PRIORITY,
                new NearestAttackableTargetGoal<>(wolf, Mob.class, 10, true, true,
                        (target, level) -> isAggressiveTarget(wolf, target)));
        wolf.goalSelector.addGoal(1, new PassiveFleeGoal(wolf));
        // The snapshot is taken here, so the mod's goals added below are never matched or
        // replaced.
        gateVanillaGoals(wolf);

        wolf.goalSelector.addGoal(0, new HomeStateGoal(wolf));
        wolf.goalSelector.addGoal(2, new ReturnHomeGoal(wolf));
        wolf.goalSelector.addGoal(6, new SleepInBedGoal(wolf));
        // Walks back into the home radius when outside it.
        wolf.goalSelector.addGoal(7, new MoveTowardsRestrictionGoal(wolf, 1.0));

        ScentAlertGoal scentAlert = new ScentAlertGoal(wolf);
        wolf.goalSelector.addGoal(SCENT_ALERT_PRIORITY, scentAlert);
        wolf.goalSelector.addGoal(SCENT_ALERT_PRIORITY, new ScentGoal(wolf, scentAlert));

        wolf.targetSelector.addGoal(0, new HazardTargetGoal(wolf));

        AvoidEntityGoal<Creeper> avoidCreeper = new AvoidEntityGoal<>(wolf, Creeper.class, 8.0f, 1.2, 1.5);

        // Sitting beats fleeing: a wolf ordered to sit stays put even next to a creeper.
        wolf.goalSelector.addGoal(1, new ModeGatedGoal(avoidCreeper, () -> !wolf.isOrderedToSit()));
        // Both guards take priority 0 and no flags, so they run every tick alongside whatever
        // movement goal is active.
        wolf.goalSelector.addGoal(0, new LedgeGuardGoal(wolf));
        wolf.goalSelector.addGoal(0, new StepGuardGoal(wolf));
    }

    /**
     * Wraps or replaces the vanilla goals already present, keeping their priorities.
     */
    private static void gateVanillaGoals(Wolf wolf) {
        BooleanSupplier following = () -> WolfData.getStandingMode(wolf) == WolfMode.FOLLOW;
        // Copy: the loop modifies the goal selector.
        List<WrappedGoal> vanillaGoals = new ArrayList<>(wolf.goalSelector.getAvailableGoals());
        for (WrappedGoal wrapped : vanillaGoals) {
            Goal goal = wrapped.getGoal();
            int priority = wrapped.getPriority();
            // The replacement takes the same priority, so ordering against the other vanilla goals
            // is unchanged.
            if (goal instanceof FollowOwnerGoal) {
                replace(wolf, priority, goal, new ModeGatedGoal(new SafeFollowOwnerGoal(wolf), following));
            } else if (goal instanceof LeapAtTargetGoal) {
                // Only untamed wolves pounce.
                replace(wolf, priority, goal, new ModeGatedGoal(goal, () -> !wolf.isTame()));
            } else if (goal instanceof TamableAnimal.TamableAnimalPanicGoal) {
                // FireEscapeGoal replaces vanilla's panic goal.
                replace(wolf, priority, goal, new FireEscapeGoal(wolf));
            } else if (goal instanceof SitWhenOrderedToGoal) {
                // Only runs in follow mode or while ordered to sit.
                replace(wolf, priority, goal,
                        new ModeGatedGoal(goal, () -> following.getAsBoolean() || wolf.isOrderedToSit()));
            }
        }
    }
    /**
     * Whether a tame, standing wolf in the aggressive stance should pick {@code target} as a foe:
     * a hostile mob other than creepers, wardens, withers and ender dragons, not below the wolf's
     * safe drop, neutral mobs only while angry, piglins only while they have a target, and only
     * if the wolf wants to attack it for its owner.
     */
    static boolean isAggressiveTarget(Wolf wolf, LivingEntity target) {
        // Cheap state checks come first. Only a tame, standing, aggressive wolf with an owner goes
        // on to the type checks.
        if (!wolf.isTame() || wolf.isOrderedToSit() || WolfData.getStance(wolf) != WolfStance.AGGRESSIVE) {
            return false;
        }

        LivingEntity owner = wolf.getOwner();
        if (owner == null || !(target instanceof Enemy)) {
            return false;
        }

        if (target instanceof Creeper || target instanceof Warden
                || target instanceof WitherBoss || target instanceof EnderDragon) {
            return false;
        }
        // Targets more than the safe drop below the wolf are skipped. With a safe drop of 3 and
        // the wolf at y 70, anything below 67 is rejected.
        if (target.getY() < wolf.getY() - WolfSafety.safeDrop(wolf)) {
            return false;
        }

        if (target instanceof NeutralMob neutral && !neutral.isAngry()) {
            return false;
        }
        if (target instanceof AbstractPiglin piglin && piglin.getTarget() == null) {
            return false;
        }

        // The wolf's own owner rules have the final say, after all mod filters pass.
        return wolf.wantsToAttack(target, owner);
    }

    private static void replace(Wolf wolf, int priority, Goal original, Goal replacement) {
        // Removed before adding, so the original and its replacement never run together.
        wolf.goalSelector.removeGoal(original);
        wolf.goalSelector.addGoal(priority, replacement);
    }
}
