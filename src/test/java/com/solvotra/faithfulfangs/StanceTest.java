/*
 * Checks the goals a tame wolf gets from this mod, and how its stance, mode and surroundings
 * change what those goals do. Each test builds a TestWorld and places wolves and mobs with mob. It
 * then either ticks the world and reads the wolf's target, position or state, or it queries a goal
 * found by goal through canUse and canContinueToUse. Stance is set through WolfCommands or the
 * wolf panel's buttons, and a new wolf starts neutral. target ticks until a live target appears,
 * and keeps ticks once.
 */
package com.solvotra.faithfulfangs;

import static com.solvotra.faithfulfangs.wolf.WolfStance.*;
import static net.minecraft.world.entity.EntityTypes.*;
import static org.junit.jupiter.api.Assertions.*;

import com.solvotra.faithfulfangs.menu.WolfPanelMenu;
import com.solvotra.faithfulfangs.wolf.WolfCommands;
import com.solvotra.faithfulfangs.wolf.WolfData;
import com.solvotra.faithfulfangs.wolf.WolfMode;
import com.solvotra.faithfulfangs.wolf.ai.ModeGatedGoal;
import com.solvotra.faithfulfangs.wolf.ai.PassiveFleeGoal;

import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** J14: the goals a wolf gets when it joins a level, by stance and for its safety. */
class StanceTest {
    @Test
    void joiningWolfGetsTheGoalsOnceAndWhenPassiveDropsItsTargetAndFlees() {
        TestWorld w = new TestWorld();
        ServerPlayer alice = w.player("alice");
        Wolf wolf = w.wolf(alice, 3, 0);
        // Removing and re-adding the wolf makes it join again. The goal counts must not grow, and
        // the vanilla FollowOwnerGoal must not be present.
        int goals = wolf.goalSelector.getAvailableGoals().size(), targets = wolf.targetSelector.getAvailableGoals().size();
        w.level.removeEntity(wolf);
        w.level.addFreshEntity(wolf);
        assertEquals(goals, wolf.goalSelector.getAvailableGoals().size());
        assertEquals(targets, wolf.targetSelector.getAvailableGoals().size());
        assertTrue(wolf.goalSelector.getAvailableGoals().stream().noneMatch(g -> g.getGoal() instanceof FollowOwnerGoal));

        alice.setShiftKeyDown(true);
        alice.interactOn(wolf, InteractionHand.MAIN_HAND);
        // The button id is STANCE_BUTTONS plus the stance's ordinal, so the order of WolfStance
        // values decides which button picks passive.
        Minecraft.getInstance().gameMode.handleInventoryButtonClick(alice.containerMenu.containerId,
                WolfPanelMenu.STANCE_BUTTONS + PASSIVE.ordinal());
        // The owner stands back, so a wolf that flees far is called to him, not next to the zombie.
        alice.snapTo(-6.5, 64, 0.5, 0, 0);
        Zombie zombie = mob(w, ZOMBIE, 8.5, 64, 0.5);
        wolf.setTarget(zombie);
        wolf.setPersistentAngerEndTime(w.level.getGameTime() + 1000);
        // Once passive, a wolf hit by its target while angry must drop the target and the anger
        // within 40 ticks, and end up more than 6.5 blocks from the zombie.
        wolf.hurtServer(w.level, w.level.damageSources().mobAttack(zombie), 1);
        w.tick(40);
        assertNull(wolf.getTarget());
        assertFalse(wolf.isAngry());
        assertTrue(wolf.distanceTo(zombie) > 6.5);
    }

    @Test
    void passiveWolfFleesHuntersAndAttackersUntilFarEnoughButNotWhenSitting() {
        TestWorld w = new TestWorld();
        Wolf wolf = w.wolf(w.player("alice"), 0.5, 0.5);
        Zombie zombie = mob(w, ZOMBIE, 20.5, 64, 0.5);
        // The flee goal sits at priority 1 in the goal selector.
        PassiveFleeGoal flee = (PassiveFleeGoal) goal(wolf, PassiveFleeGoal.class, 1);
        zombie.setTarget(wolf);
        assertFalse(flee.canUse()); // neutral
        WolfCommands.setStance(wolf, PASSIVE);
        assertTrue(flee.canUse());
        assertTrue(flee.canContinueToUse()); // a hunter is fled up to 32 blocks
        zombie.setTarget(null);
        assertFalse(flee.canContinueToUse()); // anything else up to 16
        // At 10 blocks, the zombie is back inside the 16-block range.
        zombie.snapTo(10.5, 64, 0.5, 0, 0);
        assertTrue(flee.canContinueToUse());
        // Sitting stops the goal both from continuing and from starting.
        wolf.setOrderedToSit(true);
        assertFalse(flee.canContinueToUse());
        assertFalse(flee.canUse());

        wolf.setOrderedToSit(false);
        zombie.snapTo(20.5, 64, 0.5, 0, 0);
        // A hit keeps the wolf fleeing the zombie at 20 blocks, but only for a time. Moving
        // tickCount 100 forward ends it without ticking the world.
        wolf.hurtServer(w.level, w.level.damageSources().mobAttack(zombie), 1);
        assertTrue(flee.canContinueToUse());
        wolf.tickCount += 100;
        assertFalse(flee.canContinueToUse());
    }

    @Test
    void aggressiveWolfTargetsOnlyTheHostileMobsItsRulesAllow() {
        TestWorld w = new TestWorld();
        ServerPlayer alice = w.player("alice");
        Wolf wolf = w.wolf(alice, 0.5, 0.5);
        Zombie zombie = mob(w, ZOMBIE, 5.5, 61, 0.5); // exactly the safe drop below
        mob(w, CREEPER, 10.5, 64, 0.5);
        mob(w, WARDEN, 0.5, 64, 5.5);
        mob(w, WITHER, 0.5, 64, -5.5);
        mob(w, ENDER_DRAGON, -6.5, 64, 6.5);
        mob(w, ZOMBIE, 4.5, 60.9, 4.5); // deeper
        Mob zombified = mob(w, ZOMBIFIED_PIGLIN, -4.5, 64, 4.5);
        Mob piglin = mob(w, PIGLIN, 4.5, 64, -4.5);
        assertNull(target(w, wolf)); // neutral
        WolfCommands.setStance(wolf, AGGRESSIVE);
        wolf.setOrderedToSit(true);
        assertNull(target(w, wolf));
        wolf.setOrderedToSit(false);
        assertSame(zombie, target(w, wolf));
        // With the zombie gone, no mob is picked within 100 ticks: not the creeper, warden, wither
        // or dragon, not the zombie below the safe drop, and not the calm piglins.
        zombie.discard();
        assertNull(target(w, wolf));
        // A zombified piglin becomes a target only while it is angry, and a piglin only while it
        // targets the owner.
        zombified.setPersistentAngerEndTime(w.level.getGameTime() + 10000);
        assertSame(zombified, target(w, wolf));
        zombified.discard();
        piglin.setTarget(alice);
        assertSame(piglin, target(w, wolf));
    }

    @Test
    void tameWolfDropsHazardousAndStalledChasesThenHoldsTheSlot() {
        TestWorld w = new TestWorld();
        Wolf wolf = w.wolf(w.player("alice"), 0.5, 0.5);
        Zombie zombie = mob(w, ZOMBIE, 5.5, 64, 0.5);
        // While the wolf is neutral, a burning target is dropped within one tick, and so is one
        // next to a fire block.
        zombie.setRemainingFireTicks(100);
        assertFalse(keeps(w, wolf, zombie));
        zombie.clearFire();
        w.tick(61);
        w.level.setBlock(new BlockPos(6, 64, 0), Blocks.FIRE.defaultBlockState(), 3);
        assertFalse(keeps(w, wolf, zombie));
        w.level.removeBlock(new BlockPos(6, 64, 0), false);
        w.tick(61);

        // An aggressive wolf keeps a burning target. A chase that does not close in for 100 ticks
        // is dropped, the zombie is not taken again for the next 50 ticks, and it is taken again
        // within 100 more.
        WolfCommands.setStance(wolf, AGGRESSIVE);
        zombie.setRemainingFireTicks(100);
        assertTrue(keeps(w, wolf, zombie));
        zombie.clearFire();
        w.tick(95);
        assertSame(zombie, wolf.getTarget());
        w.tick(10); // 100 ticks without closing in
        assertNull(wolf.getTarget());
        w.tick(50);
        assertNull(wolf.getTarget());
        w.tick(100);
        assertSame(zombie, wolf.getTarget());
    }

    @Test
    void endangeredWolfEscapesAndFollowerTeleportsOnlyToSafeSpots() {
        TestWorld w = new TestWorld();
        ServerPlayer alice = w.player("alice");
        w.level.setBlock(new BlockPos(40, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        // Stone at 40,63 is the far wolf's island, so it can reach its owner only by teleport.
        Wolf far = w.wolf(alice, 40.5, 0.5); // on an island it can't walk from
        // With leaves around the owner's column, the wolf does not teleport and stays at 40.5.
        fill(w, 3, 63, Blocks.OAK_LEAVES);
        w.tick(30);
        assertEquals(40.5, far.getX());
        fill(w, 3, 63, Blocks.STONE);
        // A stone floor with a creeper in the owner's column still keeps the wolf from
        // teleporting.
        Mob creeper = mob(w, CREEPER, 0.5, 64, 0.5);
        w.tick(30);
        assertEquals(40.5, far.getX());
        creeper.discard();
        WolfData.setStandingMode(far, WolfMode.STAY_HOME); // follows in follow mode only
        w.tick(30);
        assertEquals(40.5, far.getX());
        // Set to follow through WolfCommands, the wolf teleports to within 4.5 blocks of its
        // owner.
        WolfCommands.setMode(w.server, far, WolfMode.FOLLOW);
        w.tick(30);
        assertTrue(far.distanceTo(alice) < 4.5);

        // The burning wolf must reach the water and be put out. The wolf beside the lava must move
        // more than 2.5 blocks from the lava's centre on x or z.
        w.level.setBlock(new BlockPos(-6, 64, 0), Blocks.WATER.defaultBlockState(), 3);
        Wolf burning = w.wolf(alice, -9.5, 0.5);
        burning.setRemainingFireTicks(200);
        w.level.setBlock(new BlockPos(2, 63, -8), Blocks.LAVA.defaultBlockState(), 3);
        Wolf endangered = w.wolf(alice, 1.5, -7.5);
        w.tick(30);
        assertTrue(burning.isInWater());
        assertFalse(burning.isOnFire());
        assertTrue(Math.abs(endangered.getX() - 2.5) > 2.5 || Math.abs(endangered.getZ() + 7.5) > 2.5);
    }

    @Test
    void tameWolfStopsAtDeepDropsAndBeforeHazardsAndGivesUpBlockedTargets() {
        TestWorld w = new TestWorld();
        ServerPlayer alice = w.player("alice");
        // Three holes are cut in the floor at x 3. At z 0 is a deep drop to stone at 58, at z 2
        // water over stone, and at z 4 a drop onto magma at 61.
        for (int z = 0; z <= 4; z += 2) w.level.removeBlock(new BlockPos(3, 63, z), false);
        w.level.setBlock(new BlockPos(3, 58, 0), Blocks.STONE.defaultBlockState(), 3);
        w.level.setBlock(new BlockPos(3, 58, 2), Blocks.STONE.defaultBlockState(), 3);
        w.level.setBlock(new BlockPos(3, 59, 2), Blocks.WATER.defaultBlockState(), 3);
        w.level.setBlock(new BlockPos(3, 61, 4), Blocks.MAGMA_BLOCK.defaultBlockState(), 3);
        Wolf ledge = w.wolf(alice, 0.5, 0.5), diver = w.wolf(alice, 0.5, 2.5), walker = w.wolf(alice, 0.5, 4.5);
        diver.getNavigation().moveTo(3, 59, 2, 1);
        walker.getNavigation().moveTo(3, 62, 4, 1); // a safe drop onto magma
        Zombie zombie = mob(w, ZOMBIE, 12.5, 59, 0.5);
        ledge.setTarget(zombie);
        // The path is re-issued every 25 ticks. Moving the zombie closer at tick 50 keeps the
        // chase from stalling, so the target is still held at tick 95 and is gone by 110.
        for (int t = 0; t < 110; t++) {
            if (t % 25 == 0) ledge.getNavigation().moveTo(3, 59, 0, 1); // as a chase would
            if (t == 50) zombie.snapTo(9.5, 59, 0.5, 0, 0); // closing in, so the chase isn't stalled
            w.tick(1);
            if (t == 95) assertSame(zombie, ledge.getTarget());
        }
        assertNull(ledge.getTarget());
        // The ledge wolf and the walker stay at y 64 and do not step off. Only the diver goes
        // down, into water.
        assertEquals(64, ledge.getY());
        assertTrue(diver.isInWater());
        assertEquals(64, walker.getY());
    }

    @Test
    void creepersAreAvoidedUnlessSittingAndOnlyUntamedWolvesPounce() {
        TestWorld w = new TestWorld();
        ServerPlayer alice = w.player("alice");
        Wolf wolf = w.wolf(alice, 0.5, 6.5);
        Mob creeper = mob(w, CREEPER, 3.5, 64, 6.5);
        // In SIT mode the wolf stays put with a creeper 3 blocks away. Once set to follow, it
        // backs off past 3.2 within 5 ticks.
        WolfCommands.setMode(w.server, wolf, WolfMode.SIT);
        w.tick(20);
        assertEquals(0.5, wolf.getX());
        WolfCommands.setMode(w.server, wolf, WolfMode.FOLLOW);
        w.tick(5);
        assertTrue(wolf.distanceTo(creeper) > 3.2);

        Wolf wild = w.wolf(null, -10.5, -10.5);
        wild.setTarget(mob(w, ZOMBIE, -7.5, 64, -10.5));
        // The ModeGatedGoal at priority 4 is asked 100 times, so a check that passes only
        // sometimes has room to show. An untamed wolf must pass at least once, and a tamed wolf
        // never.
        Goal leap = goal(wild, ModeGatedGoal.class, 4);
        assertTrue(IntStream.range(0, 100).anyMatch(i -> leap.canUse()));
        wild.tame(alice);
        assertTrue(IntStream.range(0, 100).noneMatch(i -> leap.canUse()));
    }

    /**
     * Creates the mob at that exact spot with zero rotation and adds it to the level.
     */
    private static <T extends Mob> T mob(TestWorld w, EntityType<T> type, double x, double y, double z) {
        T mob = type.create(w.level);
        mob.snapTo(x, y, z, 0, 0);
        w.level.addFreshEntity(mob);
        return mob;
    }

    /**
     * Returns the first goal of that class at exactly that priority, and throws if there is none.
     */
    private static Goal goal(Wolf wolf, Class<?> type, int priority) {
        return wolf.goalSelector.getAvailableGoals().stream().filter(g -> g.getPriority() == priority)
                .map(WrappedGoal::getGoal).filter(type::isInstance).findFirst().orElseThrow();
    }

    /** The wolf's target once it has one, ticking up to 100 ticks. */
    private static LivingEntity target(TestWorld w, Wolf wolf) {
        // Ticks while the target is null or dead, for at most 100 ticks. A live target that is
        // already set means no tick runs.
        for (int i = 0; i < 100 && (wolf.getTarget() == null || !wolf.getTarget().isAlive()); i++) w.tick(1);
        return wolf.getTarget();
    }

    /**
     * Sets the target, ticks once, and reports whether the wolf still holds that same target.
     */
    private static boolean keeps(TestWorld w, Wolf wolf, LivingEntity target) {
        wolf.setTarget(target);
        w.tick(1);
        return wolf.getTarget() == target;
    }

    /** The floor within r blocks of the origin column, the centre kept under the player. */
    private static void fill(TestWorld w, int r, int y, Block block) {
        // betweenClosed reuses one mutable position, so each one is made immutable before setBlock
        // keeps it.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-r, y, -r), new BlockPos(r, y, r)))
            if (p.getX() != 0 || p.getZ() != 0) w.level.setBlock(p.immutable(), block.defaultBlockState(), 3);
    }
}
