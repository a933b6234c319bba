/*
 * Checks that tame wolves travel with their owner between dimensions. It drives the server through
 * real teleports, respawns and posted travel events, then asserts which level each wolf ends up
 * in. The first test follows one wolf into the Nether, then back to the overworld through the
 * End-exit respawn. The second test sets one follower among wolves that must stay put. It then
 * posts travel events that capture nothing, or that capture the follower for a trip that never
 * happens. Each test builds its own TestWorld, so they share no state.
 */
package com.solvotra.faithfulfangs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.solvotra.faithfulfangs.wolf.WolfData;
import com.solvotra.faithfulfangs.wolf.WolfMode;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;

import org.junit.jupiter.api.Test;

/** J10: following wolves come along when their owner changes dimension. */
class FollowAcrossDimensionsTest {
    @Test
    void followingWolfArrivesAtTheOwnerThroughAPortalAndOutOfTheEnd() {
        TestWorld w = new TestWorld();
        ServerPlayer ana = w.player("Ana");
        Wolf wolf = w.wolf(ana, 10, 5);
        ServerLevel nether = w.server.getLevel(Level.NETHER);

        // Teleporting the owner must move the wolf into the Nether level and onto exactly the
        // owner's coordinates.
        go(ana, nether, new Vec3(40.5, 70, -8.5));
        assertSame(wolf, nether.getEntity(wolf.getUUID()));
        assertEquals(at(ana), at(wolf));

        go(ana, w.server.getLevel(Level.END), new Vec3(100.5, 50, 0.5));
        // Respawning with true takes the End-exit path, and the wolf's position is compared with
        // the player that respawn returns rather than with ana.
        ServerPlayer back = w.server.getPlayerList().respawn(ana, true);
        assertSame(w.level, wolf.level());
        assertSame(wolf, w.level.getEntity(wolf.getUUID()));
        assertEquals(at(back), at(wolf));
    }

    @Test
    void wolvesThatStayBehind() {
        TestWorld w = new TestWorld();
        ServerPlayer bo = w.player("Bo"), ana = w.player("Ana");
        // Only follower meets every condition. Each other wolf is ruled out by one thing: sitting,
        // stay-home mode, a leash, riding Bo, zero health, standing 26 blocks out, or having
        // another owner.
        Wolf follower = w.wolf(ana, -3, 0), sitting = w.wolf(ana, 2, 0), home = w.wolf(ana, 3, 0),
                leashed = w.wolf(ana, 4, 0), riding = w.wolf(ana, 5, 0), dying = w.wolf(ana, 6, 0),
                far = w.wolf(ana, 26, 0), bosWolf = w.wolf(bo, 7, 0);
        sitting.setOrderedToSit(true);
        WolfData.setStandingMode(home, WolfMode.STAY_HOME);
        leashed.setLeashed(true);
        riding.startRiding(bo);
        dying.setHealth(0);
        ServerLevel nether = w.server.getLevel(Level.NETHER);
        go(ana, nether, new Vec3(0.5, 64, 0.5));
        assertSame(nether, follower.level());
        for (Wolf stays : List.of(sitting, home, leashed, riding, dying, far, bosWolf)) {
            assertSame(w.level, stays.level());
        }

        // A travel into the dimension he is in captures nothing, so the next End exit brings nobody.
        PlayerList players = w.server.getPlayerList();
        EntityTravelToDimensionEvent.BUS.post(new EntityTravelToDimensionEvent(ana, Level.NETHER));
        // A death respawn and then an End-exit respawn give captured wolves their chance to come.
        // The follower staying in the Nether shows that the same-dimension event captured nothing.
        ServerPlayer again = players.respawn(players.respawn(ana, false), true);
        assertSame(nether, follower.level());

        // Captured on a travel that never happened: not brought by a death respawn, forgotten on logout.
        go(again, nether, follower.position());
        EntityTravelToDimensionEvent.BUS.post(new EntityTravelToDimensionEvent(again, Level.OVERWORLD));
        // Removing the death respawn's player acts as a logout. A fresh Ana then takes the
        // End-exit respawn, and the follower must not come with her.
        players.remove(players.respawn(again, false));
        players.respawn(w.player("Ana"), true);
        assertSame(nether, follower.level());
    }

    /**
     * The coordinates are joined into one string, so a single assertEquals compares all three
     * exactly.
     */
    private static String at(Entity e) {
        return e.getX() + " " + e.getY() + " " + e.getZ();
    }

    /**
     * Zero velocity, zero rotation and a do-nothing post-transition leave only the level and the
     * position to matter.
     */
    private static void go(ServerPlayer player, ServerLevel to, Vec3 pos) {
        player.teleport(new TeleportTransition(to, pos, Vec3.ZERO, 0, 0, TeleportTransition.DO_NOTHING));
    }
}
