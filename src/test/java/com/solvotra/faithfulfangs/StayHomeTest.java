/*
 * Tests for the stay-home mode and sleeping on the dog bed, run on a fresh TestWorld with a tame
 * wolf at (3.5, 64, 0.5). bonded() places a bed and binds the wolf to it. click() opens the wolf
 * panel by a sneaking use when needed, then sends a mode button click. asleep() and running() read
 * the wolf's pose and its SleepInBedGoal. Each test advances the game with w.tick and checks the
 * mode, home, target, damage and sleep state after set numbers of ticks.
 */
package com.solvotra.faithfulfangs;

import static org.junit.jupiter.api.Assertions.*;

import com.solvotra.faithfulfangs.block.DogBedBlock;
import com.solvotra.faithfulfangs.menu.WolfPanelMenu;
import com.solvotra.faithfulfangs.wolf.WolfMode;
import com.solvotra.faithfulfangs.wolf.ai.SleepInBedGoal;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J8 Stay home and J9 Sleep in bed (server part). */
class StayHomeTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own server, player
     * and wolf.
     */
    final TestWorld w = new TestWorld();
    final ServerPlayer p = w.player("Owner");
    final Wolf wolf = w.wolf(p, 3.5, 0.5);
    /**
     * Stays null until bonded() runs, so tests that skip it have no bed to anchor to.
     */
    BlockPos bed;

    /** Bed at (0, 64, 5) placed facing the player turned west, bound to the wolf with an engraved tag. */
    void bonded() {
        // The bed's FACING comes from the placer's rotation, which
        // atNightStayHomeWolfLiesOnBedFacingIt later compares with the wolf's yaw.
        p.setYRot(90);
        bed = w.bed(p, 0, 5);
        TestWorld.bond(p, wolf, bed, "Rex");
    }

    void click(WolfMode mode) {
        // Opens the panel only if it is not already the open menu, so repeated clicks in one test
        // go to the same container id.
        if (!(p.containerMenu instanceof WolfPanelMenu)) {
            p.setShiftKeyDown(true);
            p.interactOn(wolf, InteractionHand.MAIN_HAND);
        }
        // The button id is WolfPanelMenu.MODE_BUTTONS plus the mode's ordinal, so reordering
        // WolfMode changes which mode each click selects.
        Minecraft.getInstance().gameMode.handleInventoryButtonClick(p.containerMenu.containerId, WolfPanelMenu.MODE_BUTTONS + mode.ordinal());
    }

    Zombie zombie(double z) {
        Zombie zombie = EntityTypes.ZOMBIE.create(w.level);
        // Zombies stand on the x = 0.5 line through the bed at block (0, 64, 5), so z alone sets
        // their distance; zombie(8.5) is 3.5 blocks past the bed block.
        zombie.snapTo(0.5, 64, z, 0, 0);
        w.level.addFreshEntity(zombie);
        return zombie;
    }

    boolean asleep() {
        // The sitting pose alone is not enough, because the goal must also be running for the wolf
        // to count as asleep.
        return wolf.getPose() == Pose.SITTING && running();
    }

    @Test
    void stayHomeButtonAnchorsHomeToBed() {
        bonded();
        click(WolfMode.STAY_HOME);
        assertEquals(WolfMode.STAY_HOME, WolfMode.current(wolf));
        assertTrue(wolf.hasHome());
        assertEquals(bed, wolf.getHomePosition());
        assertEquals(10, wolf.getHomeRadius());
    }

    @Test
    void homeNeedsBondFollowsModeKeepsLeashAndLeavesOtherDimension() {
        // With no bond yet, the stay-home click is refused: the mode stays FOLLOW and no home is
        // set.
        click(WolfMode.STAY_HOME);
        assertEquals(WolfMode.FOLLOW, WolfMode.current(wolf));
        assertFalse(wolf.hasHome());

        bonded();
        click(WolfMode.STAY_HOME);
        // While leashed, the home survives a switch to FOLLOW for 20 ticks; 20 ticks after the
        // leash is dropped it is cleared.
        wolf.setLeashed(true);
        click(WolfMode.FOLLOW);
        w.tick(20);
        assertTrue(wolf.hasHome());
        wolf.dropLeash();
        w.tick(20);
        assertFalse(wolf.hasHome());

        click(WolfMode.STAY_HOME);
        ServerLevel nether = w.server.getLevel(Level.NETHER);
        // Leaving the bed's dimension clears the home at once, before any tick.
        wolf.teleport(new TeleportTransition(nether, new Vec3(0.5, 64, 0.5), Vec3.ZERO, 0, 0, TeleportTransition.DO_NOTHING));
        assertFalse(wolf.hasHome());
        w.tick(1);
        // In the Nether the wolf ignores damage: hurtServer returns false and health stays 40.
        assertFalse(wolf.hurtServer(nether, nether.damageSources().generic(), 5));
        assertEquals(40, wolf.getHealth());
        // After 1 + 98 = 99 ticks it is still in the Nether; the 100th tick brings it home.
        w.tick(98);
        assertSame(nether, wolf.level());
        w.tick(1);
        assertSame(w.level, wolf.level());
        // The wolf lands on the bed's centre, x 0.5 and z 5.5, at y 64.125, with a poof in both
        // levels; the home is set again and damage applies once more.
        assertEquals("0.5 64.125 5.5", wolf.getX() + " " + wolf.getY() + " " + wolf.getZ());
        assertTrue(nether.particles.contains(ParticleTypes.POOF) && w.level.particles.contains(ParticleTypes.POOF));
        assertTrue(wolf.hasHome() && bed.equals(wolf.getHomePosition()));
        assertTrue(wolf.hurtServer(w.level, w.level.damageSources().generic(), 5));
    }

    @Test
    void wolfOutsideHomeWalksInFarWolfDropsTargetAndIsInvulnerable() {
        bonded();
        click(WolfMode.STAY_HOME);
        // At z -12.5 the wolf is 18 blocks from the bed centre, outside the radius of 10, yet it
        // gets no invulnerability frames.
        wolf.snapTo(0.5, 64, -12.5, 0, 0);
        w.tick(1);
        assertEquals(0, wolf.invulnerableTime);
        w.tick(60);
        assertTrue(wolf.isWithinHome());

        // At z -20.5, 26 blocks out, one tick drops its target and damage is refused until the
        // 60-tick walk brings it inside the home.
        wolf.snapTo(0.5, 64, -20.5, 0, 0);
        wolf.setTarget(zombie(8.5));
        w.tick(1);
        assertNull(wolf.getTarget());
        assertFalse(wolf.hurtServer(w.level, w.level.damageSources().generic(), 5));
        w.tick(60);
        assertTrue(wolf.isWithinHome());
    }

    @Test
    void targetsOver12BlocksFromHomeAreDropped() {
        bonded();
        click(WolfMode.STAY_HOME);
        // Measured from the bed block at z 5, this zombie is 11.5 blocks away and kept; the one at
        // 18.5 is 13.5 away and dropped.
        Zombie near = zombie(16.5);
        wolf.setTarget(near);
        w.tick(20);
        assertSame(near, wolf.getTarget());
        wolf.setTarget(zombie(18.5));
        w.tick(20);
        assertNull(wolf.getTarget());
    }

    @Test
    void atNightStayHomeWolfLiesOnBedFacingIt() {
        bonded();
        click(WolfMode.STAY_HOME);
        // Day time 13000 is night; 40 ticks let the wolf reach the bed and lie down.
        w.level.setDayTime(13000);
        w.tick(40);
        assertTrue(asleep());
        assertEquals(0.5, wolf.getX());
        assertEquals(5.5, wolf.getZ());
        assertEquals(64.125, wolf.getY(), 0.1);
        assertEquals(w.level.getBlockState(bed).getValue(DogBedBlock.FACING).toYRot(), wolf.getYRot());
    }

    @Test
    void sleeperStaysStillAndGetsUpOnSitTargetDayAndHurt() {
        bonded();
        click(WolfMode.STAY_HOME);
        w.level.setDayTime(13000);
        w.tick(40);
        float yaw = wolf.getYRot();
        // Turning the sleeper by 45 degrees is undone within 20 ticks, because its yaw is held at
        // the bed's facing.
        wolf.setYRot(yaw + 45);
        w.tick(20);
        assertEquals(yaw, wolf.getYRot());

        // SIT wakes the wolf into a standing pose within one tick; going back to STAY_HOME puts it
        // to sleep again within two.
        click(WolfMode.SIT);
        w.tick(1);
        assertFalse(asleep());
        assertEquals(Pose.STANDING, wolf.getPose());
        click(WolfMode.STAY_HOME);
        w.tick(2);
        assertTrue(asleep());

        Zombie zombie = zombie(8.5);
        wolf.setTarget(zombie);
        w.tick(1);
        assertFalse(asleep());
        wolf.setTarget(null);
        w.tick(2);
        assertTrue(asleep());

        // Day time 23000 wakes it, and night wakes are undone in two ticks, as after a target is
        // cleared.
        w.level.setDayTime(23000);
        w.tick(1);
        assertFalse(asleep());
        w.level.setDayTime(13000);
        w.tick(2);
        assertTrue(asleep());

        wolf.hurtServer(w.level, w.level.damageSources().mobAttack(zombie), 1);
        w.tick(1);
        assertFalse(asleep());
    }

    @Test
    void failedApproachGivesUpAndWaitsBeforeTrying() {
        bonded();
        // Stone fills x -1..1, z 4..6, y 64..65 except the bed column, walling the bed in so the
        // wolf cannot reach it.
        for (int x = -1; x <= 1; x++) for (int z = 4; z <= 6; z++) for (int y = 64; y <= 65; y++)
            if (x != 0 || z != 5) w.level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
        click(WolfMode.STAY_HOME);
        w.level.setDayTime(13000);
        // The goal is still trying at tick 595 and has given up by tick 605.
        w.tick(595);
        assertTrue(running());
        w.tick(10);
        assertFalse(running());
        for (int x = -1; x <= 1; x++) for (int z = 4; z <= 6; z++) for (int y = 64; y <= 65; y++)
            if (x != 0 || z != 5) w.level.removeBlock(new BlockPos(x, y, z), false);
        // Even with the wall gone, the goal waits more than 1150 further ticks before trying
        // again, then sleeps within 100 more.
        w.tick(1150);
        assertFalse(running());
        w.tick(100);
        assertTrue(asleep());
    }

    boolean running() {
        // Scans the goal selector for a running SleepInBedGoal; the goal stays registered when
        // idle, so only isRunning tells the states apart.
        return wolf.goalSelector.getAvailableGoals().stream().anyMatch(g -> g.getGoal() instanceof SleepInBedGoal && g.isRunning());
    }
}
