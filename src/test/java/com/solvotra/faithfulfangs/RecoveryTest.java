/*
 * Kills bonded wolves through real server damage and follows the recovery that BondRegistry keeps
 * for them. The wolf is removed with its target and anger cleared. One tick later, a new entity
 * with the same UUID is placed on its bed. The second test covers wolves that die as usual and a
 * recovery that outlives saveAndReload. It also covers a same-UUID copy that cancels the saved
 * recovery, and a removed bed whose chunk is kept unloaded. Results are read from the world, the
 * registry and the owner's chat.
 */
package com.solvotra.faithfulfangs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvotra.faithfulfangs.bond.BondRegistry;
import com.solvotra.faithfulfangs.bond.Recovery;
import com.solvotra.faithfulfangs.wolf.WolfData;
import com.solvotra.faithfulfangs.wolf.WolfMode;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;

import org.junit.jupiter.api.Test;

/** J11: a bonded wolf that dies comes back on its bed. */
class RecoveryTest {
    @Test
    void killedBondedWolfComesBackOnItsBed() {
        TestWorld w = new TestWorld();
        ServerPlayer cid = w.player("Cid");
        BlockPos bed = w.bed(cid, 3, 3);
        Wolf wolf = w.wolf(cid, 8, 8);
        // Bonding ties the wolf to the bed at 3,3 under the name Rex. The sitting, pose, target
        // and anger set next are state the returned wolf must not carry.
        TestWorld.bond(cid, wolf, bed, "Rex");
        wolf.setOrderedToSit(true);
        wolf.setInSittingPose(true);
        wolf.setTarget(w.wolf(null, 10, 10));
        wolf.setPersistentAngerEndTime(w.level.getGameTime() + 1000);

        kill(wolf);
        assertTrue(wolf.isRemoved());
        assertNull(wolf.getTarget());
        assertFalse(wolf.isAngry());
        assertTrue(w.level.sounds.contains(SoundEvents.WOLF_WHINE));

        // The wolf returns only after a tick, as a different object under the same UUID.
        w.tick(1);
        Wolf back = (Wolf) w.level.getEntity(wolf.getUUID());
        assertNotSame(wolf, back);
        // x and z are the bed block's centre, 3 + 0.5. The y of 64.125 is above the 64.0 given
        // when the bed is gone.
        assertEquals("3.5 64.125 3.5", at(back));
        assertEquals(Direction.NORTH.toYRot(), back.getYRot()); // placed by a player looking south
        // The wolf returns with one health point, keeps its name and owner, stands up, and is set
        // to stay home.
        assertEquals(1, back.getHealth());
        assertEquals("Rex", back.getCustomName().getString());
        assertTrue(back.isOwnedBy(cid));
        assertFalse(back.isOrderedToSit());
        assertEquals(WolfMode.STAY_HOME, WolfData.getStandingMode(back));
        assertEquals("Rex is back home", TestWorld.last(cid.chat));
    }

    @Test
    void deathsAsUsualReloadsDuplicatesAndALostBed() {
        TestWorld w = new TestWorld();
        ServerPlayer cid = w.player("Cid");
        // free is never bonded, and wild is bonded but then made untame, so neither leaves a
        // recovery. ace is the only wolf bonded to the bed at 3,3.
        Wolf free = w.wolf(cid, 2, 0), wild = w.wolf(cid, 3, 0), ace = w.wolf(cid, 4, 0);
        TestWorld.bond(cid, wild, w.bed(cid, -3, 3), "Wild");
        wild.setTame(false);
        BlockPos bed = w.bed(cid, 3, 3);
        TestWorld.bond(cid, ace, bed, "Ace");
        for (Wolf dies : List.of(free, wild)) {
            kill(dies);
            assertTrue(dies.isRemoved());
            assertNull(BondRegistry.get(w.server).getRecovery(dies.getUUID()));
        }

        // Pending across a save and reload; back once the owner's server ticks again.
        kill(ace);
        // saveAndReload returns a new server, so the game's server, the level and Cid are fetched
        // again before ticking.
        MinecraftServer server = w.server.saveAndReload();
        w.game.server = server;
        ServerLevel level = server.overworld();
        cid = w.player("Cid");
        w.tick(1);
        ace = (Wolf) level.getEntity(ace.getUUID());
        assertEquals("3.5 64.125 3.5", at(ace));
        assertEquals("Ace is back home", TestWorld.last(cid.chat));

        // A wolf with a recovery pending dies as usual; a copy already in the world drops the saved one.
        kill(ace);
        BondRegistry registry = BondRegistry.get(server);
        Recovery pending = registry.getRecovery(ace.getUUID());
        Wolf twin = twin(level, ace, cid);
        kill(twin);
        assertTrue(twin.isRemoved());
        assertSame(pending, registry.getRecovery(ace.getUUID()));
        // A living twin present on the next tick makes the registry drop the recovery and keep the
        // twin as the entity for that UUID.
        twin = twin(level, ace, cid);
        w.tick(1);
        assertNull(registry.getRecovery(ace.getUUID()));
        assertSame(twin, level.getEntity(ace.getUUID()));

        // Bed gone and its chunk unloaded: a ticket at most every 200 ticks, then back at the last bed.
        kill(twin);
        // With the bed block removed and its chunk unloaded, the recovery has to load the chunk
        // before it can see the bed is gone.
        level.removeBlock(bed, false);
        ChunkPos chunk = ChunkPos.containing(bed);
        level.unloadChunk(chunk);
        // keeper is ticked by the level and unloads the bed chunk again on every tick, so the
        // first ticket does not let the wolf return during those two ticks.
        ItemEntity keeper = new ItemEntity(level, 100, 64, 100, ItemStack.EMPTY) {
            @Override
            public void tick() {
                level().unloadChunk(chunk); // undoes the first ticket's load
            }
        };
        level.addFreshEntity(keeper);
        w.tick(2);
        keeper.discard();
        // After 2 + 190 ticks the recovery is still pending. The 15 more ticks pass 200, when the
        // next ticket finds no bed and the wolf is placed anyway.
        w.tick(190);
        assertNotNull(registry.getRecovery(ace.getUUID()));
        w.tick(15);
        Wolf back = (Wolf) level.getEntity(ace.getUUID());
        // The wolf lands on the bed's x and z at 64.0, and the chat tells the owner it has no bed.
        assertEquals("3.5 64.0 3.5", at(back));
        assertEquals(1, back.getHealth());
        assertEquals("Ace is back, but has no bed", TestWorld.last(cid.chat));
    }

    private static String at(Wolf wolf) {
        return wolf.getX() + " " + wolf.getY() + " " + wolf.getZ();
    }

    /**
     * 100 generic damage goes through the server damage path, so the mod's death handling runs.
     */
    private static void kill(Wolf wolf) {
        wolf.hurtServer((ServerLevel) wolf.level(), wolf.level().damageSources().generic(), 100);
    }

    /** A tame wolf with the same UUID. */
    private static Wolf twin(ServerLevel level, Wolf of, ServerPlayer owner) {
        // The twin is created without spawning, given the original's UUID, placed at 9,64,9 and
        // tamed before it is added.
        Wolf twin = EntityTypes.WOLF.create(level);
        twin.setUUID(of.getUUID());
        twin.snapTo(9, 64, 9, 0, 0);
        twin.tame(owner);
        level.addFreshEntity(twin);
        return twin;
    }
}
