/*
 * Runs /faithfulfangs through the server's command dispatcher as an operator aiming at wolves,
 * beds or the sky. Each outcome is read from the returned result and from the source's success and
 * failure messages. aim turns the operator's view, and perform runs one command and collects its
 * messages. run narrows that to the last success, and refused to the single failure. The instance
 * fields give each test method its own world and a level-2 operator.
 */
package com.solvotra.faithfulfangs;

import static org.junit.jupiter.api.Assertions.*;

import com.solvotra.faithfulfangs.bond.BondRegistry;
import com.solvotra.faithfulfangs.wolf.*;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J15: /faithfulfangs typed by an operator through the registered command tree. */
class CommandTest {
    final TestWorld w = new TestWorld();
    final ServerPlayer op = w.player("Op");
    {
        // Level 2 is what the command needs, since a guest without it gets result 0.
        op.setPermissionLevel(2);
    }
    /**
     * H starts each header line of the debug report, and OW follows each bed position in it.
     */
    static final String H = "[Faithful Fangs] ", OW = " (minecraft:overworld)";

    @Test
    void anOperatorBindsInspectsAndUnbindsTheWolfHeLooksAt() {
        Wolf wolf = w.wolf(op, 0.5, 4.5);
        w.bed(op, 3, -8);
        aim(wolf.position());
        // The name is the text after bind with its outer spaces trimmed, so the doubled space
        // before it is not kept.
        assertEquals("Bound Rex the Brave to the Dog Bed at 3, 64, -8.", run(1, "debug bind  Rex the Brave "));
        // These are the first five lines of the plain debug report: the bond list, then the wolf
        // in view with its owner and its bond.
        assertEquals(List.of(H + "Bonds in this world: 1", " - Rex the Brave: bed 3, 64, -8" + OW + ", owner Op, wolf loaded [" + id(wolf) + "]",
                H + "Wolf [" + id(wolf) + "]", " tamed: true, owner Op", " bond: Rex the Brave at 3, 64, -8" + OW), perform(1, "debug", false).subList(0, 5));
        assertEquals("Removed the bond of Rex the Brave (bed at 3, 64, -8" + OW + ").", run(1, "debug unbind"));
        assertTrue(BondRegistry.get(w.server).all().isEmpty());
    }

    @Test
    void bindTakesTheNearestFreeBedAndLookedAtBedsAreShownAndUnbound() {
        Wolf rex = w.wolf(op, 0.5, 4.5), fang = w.wolf(op, -2.5, 4.5);
        w.bed(op, 1, -2);
        // Fang is bound first, so the bed at 1, 64, -2 is taken by the time Rex is bound.
        aim(fang.position());
        run(1, "debug bind Fang");
        w.bed(op, 5, -5);
        aim(rex.position());
        assertEquals("Bound Rex to the Dog Bed at 5, 64, -5.", run(1, "debug bind Rex")); // 1 -2 is taken
        w.bed(op, 3, -3);
        // Binding an already bound wolf again picks the bed at 3, 64, -3, now the nearest free
        // one, and reports the old bed as freed.
        assertEquals("Bound Rex to the Dog Bed at 3, 64, -3. The old bed at 5, 64, -5" + OW + " is free now.", run(1, "debug bind Rex"));

        rex.hurtServer(w.level, w.level.damageSources().generic(), 1000); // waits for its bed
        // The point 5.5, 64.05, -4.5 lies inside the two-pixel bed at 5, 64, -5, so the report
        // adds that bed's section after the bond lines.
        aim(new Vec3(5.5, 64.05, -4.5));
        List<String> free = perform(1, "debug", false);
        assertTrue(free.containsAll(List.of(H + "Bonds in this world: 2", " - Rex: bed 3, 64, -3" + OW + ", owner Op, wolf not loaded [" + id(rex) + "]",
                H + "Waiting for their bed area to load: 1", " - Rex, owner Op [" + id(rex) + "]")));
        // The bed block entity's copy and the registry both report the old bed free.
        assertEquals(List.of(H + "Dog Bed at 5, 64, -5", " bed copy: free", " registry: free"), free.subList(5, 8));
        // While the operator looks at a bound bed, unbind removes the bond of the wolf bound to
        // it.
        aim(new Vec3(1.5, 64.05, -1.5));
        assertEquals("Removed the bond of Fang (bed at 1, 64, -2" + OW + ").", run(1, "debug unbind"));
    }

    @Test
    void resetUpgradesClearsTheLookedAtWolfAndFindCountsItOrOwnWolvesNear() {
        Wolf rex = w.wolf(op, 0.5, 4.5), near = w.wolf(op, 20.5, 10.5), far = w.wolf(op, 0.5, -25);
        Wolf other = w.wolf(w.player("Other"), -3.5, 0.5);
        // Level 3 health is applied to the attributes before the reset, so the reset's effect on
        // max health can be checked.
        WolfData.setUpgradeLevel(rex, WolfUpgrade.HEALTH, 3);
        WolfUpgrades.applyModifiers(rex);
        aim(rex.position());
        assertEquals("Upgrades cleared.", run(1, "debug reset_upgrades"));
        assertEquals(0, WolfUpgrades.level(rex, WolfUpgrade.HEALTH));
        assertEquals(40, rex.getMaxHealth());

        // With a wolf in view, find counts only that wolf, and rare makes it a special bone find.
        assertTrue(run(1, "find rare").startsWith("A special bone is due for 1 wolf(s)."));
        // Looking at the sky, find falls back to the operator's own wolves nearby: rex and near,
        // but neither far nor the wolf owned by Other.
        aim(op.position().add(0, 10, 0));
        assertTrue(run(2, "find").startsWith("A find is due for 2 wolf(s)."));
        for (Wolf wolf : List.of(rex, near, far, other)) {
            // A distanceLeft of 0 marks a find as due: the plain find reached rex and near, and
            // the rare one reached only rex.
            assertEquals(wolf == rex || wolf == near, WolfScent.distanceLeft(wolf, false) == 0);
            assertEquals(wolf == rex, WolfScent.distanceLeft(wolf, true) == 0);
        }
    }

    @Test
    void refusalsSayWhyAndPlayersBelowLevel2CannotRunIt() {
        ServerPlayer guest = w.player("Guest");
        Wolf guests = w.wolf(guest, 0.5, 3.5), mine = w.wolf(op, 10.5, 0.5);
        w.bed(op, -17, 0);
        CommandSourceStack denied = guest.createCommandSourceStack();
        // A guest below level 2 gets result 0 and only failure messages.
        assertEquals(0, w.server.getCommands().performPrefixedCommand(denied, "/faithfulfangs find"));
        assertTrue(denied.successes.isEmpty() && !denied.failures.isEmpty());

        aim(mine.position());
        // The operator's own wolf at x 10.5 is beyond the 8-block reach, so it does not count as
        // looked at.
        refused("debug bind Rex", "Look at a wolf (within 8 blocks).");
        aim(guests.position());
        refused("debug bind Rex", "That wolf is not yours.");
        refused("debug reset_upgrades", "Look at one of your wolves (within 8 blocks).");
        refused("find", "Look at one of your wolves, or stand near them.");
        mine.setPos(5.5, 64, 0.5);
        aim(mine.position());
        // With a wolf in view, the name is checked before any bed search, so a blank name or one
        // of 51 characters fails even though no bed is in range either.
        refused("debug bind    ", "The name must have 1 to 50 characters.");
        refused("debug bind " + "x".repeat(51), "The name must have 1 to 50 characters.");
        // The only bed, at -17, 64, 0, is out of range.
        refused("debug bind Rex", "No free Dog Bed within 16 blocks.");
        refused("debug unbind", "That wolf has no bed.");
        // Aimed at that free bed, unbind has neither a bound wolf nor a bound bed to act on.
        aim(new Vec3(-16.5, 64.05, 0.5));
        refused("debug unbind", "Look at a bound wolf or a bound Dog Bed.");
    }

    /** Turns the operator's eyes to the point (a wolf's feet: its middle). */
    private void aim(Vec3 at) {
        // Points at exactly y 64, the feet of a wolf on the ground, are raised by 0.4, while
        // others such as bed tops at 64.05 are aimed at as given. Yaw is atan2(-dx, dz) in
        // degrees, so a target due +z gives 0 and one due +x gives -90. Pitch is positive when the
        // target is below the eyes.
        Vec3 d = at.add(0, at.y == 64 ? 0.4 : 0, 0).subtract(op.getEyePosition());
        op.snapTo(op.getX(), op.getY(), op.getZ(), (float) Math.toDegrees(Math.atan2(-d.x, d.z)),
                (float) Math.toDegrees(-Math.atan2(d.y, d.horizontalDistance())));
    }

    private List<String> perform(int result, String command, boolean failed) {
        CommandSourceStack source = op.createCommandSourceStack();
        // The command text is the assertion message, so a wrong result names the command.
        assertEquals(result, w.server.getCommands().performPrefixedCommand(source, "/faithfulfangs " + command), command);
        // Failures or successes are collected as plain strings in the order they were sent.
        return (failed ? source.failures : source.successes).stream().map(Component::getString).toList();
    }

    private String run(int result, String command) {
        // The last success message is the one the command ends with.
        return perform(result, command, false).getLast();
    }

    private void refused(String command, String message) {
        assertEquals(List.of(message), perform(0, command, true));
    }

    private static String id(Wolf wolf) {
        // The debug report shows a wolf's UUID by its first eight characters.
        return wolf.getUUID().toString().substring(0, 8);
    }
}
