/*
 * Drives WolfScent through whole server ticks. As the owner moves, a following bonded wolf's two
 * counters, common and rare, drop by the distance covered between samples. When one runs out, a
 * find is dug up beside the wolf and announced on the owner's overlay. The tests cover the sample
 * limits, the scent upgrade, the kill bonus, which wolves count, what stops digging, and the
 * barking alert that runs until the owner comes. JUnit makes a new instance for each test, so w
 * and owner are fresh every time, and bonded, walk and dig all act for that owner.
 */
package com.solvotra.faithfulfangs;

import static org.junit.jupiter.api.Assertions.*;

import com.solvotra.faithfulfangs.registry.*;
import com.solvotra.faithfulfangs.wolf.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;

import org.junit.jupiter.api.Test;

/** J12: walks count down to finds that the bonded wolf digs up and barks about. */
class ScentTest {
    final TestWorld w = new TestWorld();
    final ServerPlayer owner = w.player("Owner");

    @Test
    void walkingWithABondedWolfDigsUpAFindAndBarksTillTheOwnerComes() {
        // The wolf starts at x 0.5, and its bed is at 20,20.
        Wolf wolf = bonded(0.5, 20);
        // A circle of radius 10 in 200 ticks: 20 blocks a sample.
        for (int t = 0; owner.overlay.isEmpty() && t < 8000; t++) {
            // The angle grows by pi/100 each tick, so a lap takes 200 ticks. The loop ends at the
            // first overlay message, or after 8000 ticks.
            owner.setPos(10 * Math.cos(t * Math.PI / 100), 64, 10 * Math.sin(t * Math.PI / 100));
            w.tick(1);
        }
        assertEquals("Rex found something!", TestWorld.last(owner.overlay));
        // A common find holds only vanilla items, told apart from a rare find by the minecraft:
        // namespace.
        assertTrue(dug("minecraft:"));
        Vec3 item = items().getFirst().position();
        assertTrue(wolf.distanceToSqr(item) < 1);

        // With the owner 20 blocks off, the wolf barks three times in 30 ticks. After 90 ticks it
        // is still interested and within 2 blocks of the item. The owner reaching the item ends
        // the alert on the next tick.
        owner.setPos(wolf.getX() + 20, 64, wolf.getZ());
        w.tick(30);
        assertEquals(3, barks());
        w.tick(60);
        assertTrue(wolf.isInterested());
        assertTrue(wolf.distanceToSqr(item) <= 4);
        owner.setPos(item.x, 64, item.z);
        w.tick(1);
        assertFalse(wolf.isInterested());
    }

    @Test
    void samplesCount2To30BlocksAcrossFasterWithScentAndRareWithKills() {
        Wolf wolf = bonded(0.5, 20);
        w.tick(1); // the first sample: a baseline
        // 1.5 blocks is under the 2-block floor, so neither counter moves.
        walk(wolf, 0, 0, 2, 64, 0.5); // 1.5 blocks
        // Only the horizontal 5 counts, and the 6 blocks of climb do not.
        walk(wolf, 5, 5, 5, 70, 4.5); // 3 and 4 across, 6 up
        // From 5,4.5 to -20,-20 is about 35 blocks across, and it is capped at 30.
        walk(wolf, 30, 30, -20, 64, -20); // 35
        // Scent level 2 makes the next 10 blocks count 13 on both counters.
        WolfData.setUpgradeLevel(wolf, WolfUpgrade.SCENT, 2);
        w.wolf(null, 5, 5).hurtServer(w.level, w.level.damageSources().mobAttack(wolf), 1000); // not hostile
        walk(wolf, 13, 13, -10, 64, -20);
        // One hostile kill raises only the rare counter, so 10 blocks then count 16.25 there
        // against 13 common.
        kill(wolf, 1);
        walk(wolf, 13, 16.25f, 0, 64, -20);
        // With nine kills, the rare count for the same 13 reaches 39, which is 13 × 3.
        kill(wolf, 8);
        walk(wolf, 13, 39, 10, 64, -20); // at most 2
    }

    @Test
    void theKillBonusLapsesAndARareFindSpendsIt() {
        Wolf wolf = bonded(0.5, 20);
        w.tick(1);
        kill(wolf, 1);
        // The bonus from one kill still applies after these 11,800 ticks plus a walk, giving 12.5
        // rare for 10 blocks. Two hundred ticks later it has lapsed, and 10 blocks count 10.
        w.tick(11800);
        walk(wolf, 10, 12.5f, 10.5, 64, 0.5);
        w.tick(100);
        walk(wolf, 10, 10, 0.5, 64, 0.5);

        kill(wolf, 1);
        // The command forces a rare find. Once it is dug, the bonus is spent, so the next 10
        // blocks count 10 on both counters.
        find("find rare");
        w.tick(100);
        assertEquals("Rex found something special!", TestWorld.last(owner.overlay));
        assertTrue(dug("faithful_fangs:"));
        walk(wolf, 10, 10, 10.5, 64, 0.5); // rolled again, no bonus
    }

    @Test
    void sittingStayHomeUnbondedAndFarWolvesCountNothing() {
        Wolf follower = bonded(0.5, 20), sitting = bonded(1.5, 18), home = bonded(2.5, 16);
        Wolf unbonded = w.wolf(owner, 3.5, 0.5), far = bonded(-22, 14);
        sitting.setOrderedToSit(true);
        WolfData.setStandingMode(home, WolfMode.STAY_HOME);
        far.setLeashed(true);
        w.tick(1);
        List<Wolf> wolves = List.of(follower, sitting, home, unbonded, far);
        // The counters are read after a baseline tick, so the first sample does not count.
        List<Float> before = wolves.stream().map(wolf -> WolfScent.distanceLeft(wolf, false)).toList();
        owner.setPos(10.5, 64, 0.5);
        w.tick(100);
        for (int i = 0; i < 5; i++) {
            // Only the follower, index 0, loses the 10 blocks the owner walked from x 0.5 to 10.5.
            // The other counters stay as they were.
            assertEquals(before.get(i) - (i == 0 ? 10 : 0), WolfScent.distanceLeft(wolves.get(i), false), 1e-3);
        }
    }

    @Test
    void aDueFindWaitsWhileTheWolfCannotDig() {
        Wolf wolf = bonded(0.5, 20);
        find("find");
        BlockPos at = wolf.blockPosition(), side = at.offset(1, 0, 0);
        // Each blocker alone must hold back the due find for 100 ticks: lifted two blocks, riding
        // the owner, in water, on fire, lava beside it, or a zombie as target. All of them are
        // undone before the next one runs.
        List<Runnable> blockers = List.of(() -> wolf.setPos(0.5, 66, 0.5), () -> wolf.startRiding(owner),
                () -> w.level.setBlock(at, Blocks.WATER.defaultBlockState(), 3), () -> wolf.setRemainingFireTicks(500),
                () -> w.level.setBlock(side, Blocks.LAVA.defaultBlockState(), 3), () -> wolf.setTarget(EntityTypes.ZOMBIE.create(w.level)));
        for (Runnable blocker : blockers) {
            blocker.run();
            w.tick(100);
            assertEquals(List.of(), items());
            w.level.removeBlock(at, false);
            w.level.removeBlock(side, false);
            wolf.setPos(0.5, 64, 0.5);
            wolf.stopRiding();
            wolf.clearFire();
            wolf.setTarget(null);
        }
        // With nothing blocking, the same due find is dug within 100 ticks.
        w.tick(100);
        assertEquals("Rex found something!", TestWorld.last(owner.overlay));
    }

    @Test
    void theAlertEndsAnsweredAfterTheFirstCallItemsGoneInterruptedOrTimedOut() {
        Wolf wolf = bonded(0.5, 20);
        dig(); // owner by the wolf: the first call still runs out
        w.tick(15);
        assertTrue(wolf.isInterested());
        // The alert has ended 25 ticks after the dig, with the first call of three barks done.
        w.tick(10);
        assertFalse(wolf.isInterested());
        assertEquals(3, barks());

        // With the owner 8 blocks off, removing the items ends the alert on the next tick. Sitting
        // the wolf and standing it up again ends it as well.
        owner.setPos(8.5, 64, 0.5);
        dig();
        w.tick(30);
        items().forEach(ItemEntity::discard);
        w.tick(1);
        assertFalse(wolf.isInterested());

        dig();
        w.tick(5);
        wolf.setOrderedToSit(true);
        w.tick(1);
        wolf.setOrderedToSit(false);
        w.tick(1);
        assertFalse(wolf.isInterested());

        dig();
        // Barks more than 7 ticks apart start a new call, so calls ends up holding the bark count
        // of each call. last starts at -99, so the first bark always opens one.
        List<Integer> calls = new ArrayList<>(); // barks per call
        for (int t = 0, last = -99; t < 390; t++) {
            long heard = barks();
            w.tick(1);
            if (barks() == heard) continue;
            if (t - last > 7) calls.add(0);
            calls.add(calls.removeLast() + 1);
            last = t;
        }
        assertTrue(wolf.isInterested());
        assertEquals(3, calls.getFirst());
        // The first call has 3 barks and the inner calls have 2 or 3. The last call is left out
        // because the loop may cut it short.
        assertTrue(calls.size() > 5 && calls.subList(1, calls.size() - 1).stream().allMatch(n -> n == 2 || n == 3), calls.toString());
        // The alert is still running after 390 ticks and has ended 10 ticks later, so it times
        // out.
        w.tick(10);
        assertFalse(wolf.isInterested());
    }

    /**
     * Each wolf gets its own bed at z 20, and the overlay is cleared so that bonding's messages
     * don't count as finds.
     */
    private Wolf bonded(double x, int bedX) {
        Wolf wolf = w.wolf(owner, x, 0.5);
        BlockPos bed = w.bed(owner, bedX, 20);
        TestWorld.bond(owner, wolf, bed, "Rex");
        owner.overlay.clear();
        return wolf;
    }

    private void find(String command) {
        // The command is run from the owner's source at permission level 2.
        owner.setPermissionLevel(2);
        w.server.getCommands().performPrefixedCommand(owner.createCommandSourceStack(), "/faithfulfangs " + command);
    }

    /** Makes a find due and ticks until it is dug up. */
    private void dig() {
        int heard = owner.overlay.size();
        find("find");
        // The wait is up to 101 ticks, one more than the 100 that walk allows for a sample.
        for (int t = 0; t < 101 && owner.overlay.size() == heard; t++) w.tick(1);
        assertTrue(owner.overlay.size() > heard);
    }

    /** The owner steps to x y z; by the next sample the counters drop by common and rare. */
    private void walk(Wolf wolf, float common, float rare, double x, double y, double z) {
        // Both counters are read before the move, and the asserted drops are measured over the
        // next 100 ticks, to within 0.01.
        float c = WolfScent.distanceLeft(wolf, false), r = WolfScent.distanceLeft(wolf, true);
        owner.setPos(x, y, z);
        w.tick(100);
        assertEquals(common, c - WolfScent.distanceLeft(wolf, false), 1e-2);
        assertEquals(rare, r - WolfScent.distanceLeft(wolf, true), 1e-2);
    }

    private void kill(Wolf killer, int zombies) {
        for (int i = 0; i < zombies; i++) {
            // Each zombie is created but never added to the level. It is killed by 1000 damage
            // credited to the wolf, which counts as a hostile kill.
            EntityTypes.ZOMBIE.create(w.level).hurtServer(w.level, w.level.damageSources().mobAttack(killer), 1000);
        }
    }

    private List<ItemEntity> items() {
        return w.level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).toList();
    }

    private boolean dug(String namespace) {
        // This is true only when something was dug and every item's id starts with the namespace.
        return !items().isEmpty() && items().stream().allMatch(i -> i.getItem().getItem().toString().startsWith(namespace));
    }

    private long barks() {
        // Counts every wolf ambient sound the level has recorded so far, so callers compare counts
        // taken before and after.
        return w.level.sounds.stream().filter(s -> s == SoundEvents.WOLF_AMBIENT).count();
    }
}
