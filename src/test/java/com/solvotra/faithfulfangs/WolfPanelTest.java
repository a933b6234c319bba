/*
 * Tests for the wolf panel screen and its upgrade page. Server and client run in one process:
 * open() makes the owner sneak and use his wolf, then returns the screen the client shows, and raw
 * clicks go through mc.gameMode.handleInventoryButtonClick. The screen is checked by recording one
 * render pass with draw(). texts, hearts and pips filter those draw records, and button finds a
 * visible button by its label. mc.tick() is called where a check needs the screen refreshed from
 * the wolf's current state.
 */
package com.solvotra.faithfulfangs;

import static org.junit.jupiter.api.Assertions.*;

import com.solvotra.faithfulfangs.client.WolfPanelScreen;
import com.solvotra.faithfulfangs.registry.ModItems;
import com.solvotra.faithfulfangs.wolf.*;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;

import org.junit.jupiter.api.Test;

/** J6 the wolf panel and J7 its upgrades, from a sneaking owner's use of his wolf. */
class WolfPanelTest {
    private final TestWorld w = new TestWorld();
    private final Minecraft mc = Minecraft.getInstance();
    private final ServerPlayer owner = w.player("Alex");
    /**
     * Each test starts with a tame wolf at (2.5, 0.5) next to its owner.
     */
    private final Wolf wolf = w.wolf(owner, 2.5, 0.5);

    @Test
    void sneakingOwnerOpensPanelWithHeartsAndSitButtonSitsWolf() {
        wolf.setHealth(35);
        WolfPanelScreen screen = open();
        // Health 35 of 40 draws 20 heart containers, 35 = 17 × 2 + 1 gives 17 full hearts and one
        // half, and "No bed" shows while unbound.
        assertEquals(20, hearts(screen, "container"));
        assertEquals(17, hearts(screen, "full"));
        assertEquals(1, hearts(screen, "half"));
        assertTrue(texts(screen).contains("No bed"));
        assertTrue(selected(button(screen, "Follow")));

        button(screen, "Sit").onPress();
        assertTrue(wolf.isOrderedToSit());
        // Pressing Sit changes the wolf at once, but the highlight moves only after a client tick.
        mc.tick();
        assertTrue(selected(button(screen, "Sit")));
        assertFalse(selected(button(screen, "Follow")));
    }

    @Test
    void stayHomeNeedsBedAndBedStanceAndSleepAreShown() {
        BlockPos bed = w.bed(owner, 4, 4);
        WolfPanelScreen screen = open();
        Button home = button(screen, "Stay Home");
        // Without a bond the Stay Home button is disabled with a tooltip, and a raw click on
        // button id 1 still leaves the wolf in FOLLOW.
        assertFalse(home.active);
        assertEquals("Needs a Dog Bed first", home.getTooltip().message().getString());
        mc.gameMode.handleInventoryButtonClick(owner.containerMenu.containerId, 1);
        assertEquals(WolfMode.FOLLOW, WolfMode.current(wolf));

        TestWorld.bond(owner, wolf, bed, "Rex");
        // The panel must be reopened after bonding for the bed line to show the dimension and the
        // bed's coordinates.
        screen = open();
        assertTrue(texts(screen).containsAll(List.of("Bed: Overworld", "4, 64, 4")));
        home = button(screen, "Stay Home");
        assertTrue(home.active);
        home.onPress();
        assertEquals(WolfMode.STAY_HOME, WolfMode.current(wolf));
        button(screen, "Sit").onPress();
        // Sit followed by Follow leaves FOLLOW as the mode and the wolf no longer ordered to sit.
        button(screen, "Follow").onPress();
        assertEquals(WolfMode.FOLLOW, WolfMode.current(wolf));
        assertFalse(wolf.isOrderedToSit());

        Wolf stray = w.wolf(null, 5, 5);
        wolf.setTarget(stray);
        wolf.setPersistentAngerEndTime(w.level.getGameTime() + 1000);
        assertSame(stray, wolf.getTarget());
        // Passive clears both the current target and the anger time set just before.
        button(screen, "Passive").onPress();
        assertNull(wolf.getTarget());
        assertFalse(wolf.isAngry());
        // Sleep is set directly; after a tick the screen shows "Sleeping" and keeps Passive
        // highlighted, so stance and sleep are drawn apart.
        WolfSleep.setSleeping(wolf, true);
        mc.tick();
        assertTrue(selected(button(screen, "Passive")));
        assertTrue(texts(screen).contains("Sleeping"));
    }

    @Test
    void panelOnlyForSneakingOwnerAndClosesOutOfReachOrOnDeath() {
        mc.gui.setScreen(null);
        owner.interactOn(wolf, InteractionHand.MAIN_HAND); // not sneaking: he only sits it
        assertNull(mc.gui.screen);
        assertSame(owner.inventoryMenu, owner.containerMenu);
        assertTrue(wolf.isOrderedToSit());

        open();
        owner.snapTo(10.5, 64, 0.5, 0, 0); // 8 blocks
        w.tick(1);
        assertInstanceOf(WolfPanelScreen.class, mc.gui.screen);
        // At x 10.6 the owner is 8.1 blocks from the wolf at 2.5, just past the 8 blocks that kept
        // the panel open, so a tick closes it.
        owner.snapTo(10.6, 64, 0.5, 0, 0);
        w.tick(1);
        assertNull(mc.gui.screen);
        assertSame(owner.inventoryMenu, owner.containerMenu);

        owner.snapTo(0.5, 64, 0.5, 0, 0);
        open();
        // A hit of 100 kills the wolf, and the panel is gone one tick later.
        wolf.hurtServer(w.level, w.level.damageSources().generic(), 100);
        w.tick(1);
        assertNull(mc.gui.screen);

        Wolf other = w.wolf(owner, -2, 0);
        ServerPlayer bob = w.player("Bob");
        bob.setShiftKeyDown(true);
        // A sneaking use by bob on alex's wolf opens nothing and leaves bob in his own inventory
        // menu.
        bob.interactOn(other, InteractionHand.MAIN_HAND);
        assertNull(mc.gui.screen);
        assertSame(bob.inventoryMenu, bob.containerMenu);
    }

    @Test
    void armorSlotTakesOnlyWolfArmorAndShiftClickMovesStacks() {
        open();
        AbstractContainerMenu menu = owner.containerMenu;
        // Menu slot 0 is the armor slot, 1 to 27 are inventory slots 9 to 35, and 28 to 36 are
        // hotbar slots 0 to 8.
        Slot armor = menu.slots.get(0);
        Inventory inv = owner.getInventory();
        assertFalse(armor.mayPlace(new ItemStack(Items.BONE)));
        inv.setItem(9, new ItemStack(Items.WOLF_ARMOR)); // menu slot 1
        menu.quickMoveStack(owner, 1);
        assertTrue(wolf.getBodyArmorItem().is(Items.WOLF_ARMOR));
        assertTrue(inv.getItem(9).isEmpty());
        menu.quickMoveStack(owner, 0);
        assertTrue(wolf.getBodyArmorItem().isEmpty());
        assertTrue(inv.getItem(8).is(Items.WOLF_ARMOR)); // last hotbar slot

        // Inventory slot 10 is menu slot 2; its bones land in the first hotbar slot, and menu slot
        // 28 later sends them back to inventory slot 9.
        inv.setItem(10, new ItemStack(Items.BONE, 5)); // menu slot 2 -> hotbar
        menu.quickMoveStack(owner, 2);
        assertEquals(5, inv.getItem(0).getCount());
        menu.quickMoveStack(owner, 28); // hotbar -> inventory
        assertEquals(5, inv.getItem(9).getCount());

        wolf.setBaby(true);
        // A baby wolf's armor slot is inactive and refuses armor.
        assertFalse(armor.isActive());
        assertFalse(armor.mayPlace(new ItemStack(Items.WOLF_ARMOR)));
        // The armor in hotbar slot 8 (menu 36) then goes to inventory slot 10, the first free one,
        // since slot 9 holds the bones.
        menu.quickMoveStack(owner, 36);
        assertTrue(wolf.getBodyArmorItem().isEmpty());
        assertTrue(inv.getItem(10).is(Items.WOLF_ARMOR));
    }

    @Test
    void upgradeButtonBuysHealthLevelWithAnAncientBone() {
        owner.getInventory().add(new ItemStack(ModItems.ANCIENT_BONE.get()));
        wolf.setHealth(30);
        WolfPanelScreen screen = open();
        button(screen, "Upgrades").onPress();
        button(screen, "Health").onPress();
        // The one ancient bone is spent on Health level 1, which raises max health from 40 to 44
        // and health by the same 4, from 30 to 34.
        assertEquals(0, WolfUpgrade.countBones(owner, ModItems.ANCIENT_BONE.get()));
        assertEquals(1, WolfUpgrades.level(wolf, WolfUpgrade.HEALTH));
        assertEquals(44, wolf.getMaxHealth());
        assertEquals(34, wolf.getHealth());
        assertTrue(w.level.sounds.contains(SoundEvents.PLAYER_LEVELUP));
        assertTrue(w.level.particles.contains(ParticleTypes.HAPPY_VILLAGER));
        mc.tick();
        // After a tick the first pip of the Health row has u 274 and the four unbought pips 268.
        assertEquals(List.of(274, 268, 268, 268, 268), pips(screen, 16));
    }

    @Test
    void upgradeCostsMaxLevelMissingBonesInfiniteMaterialsAndRebuildOnJoin() {
        Item ancient = ModItems.ANCIENT_BONE.get(), blazing = ModItems.BLAZING_BONE.get(), ethereal = ModItems.ETHEREAL_BONE.get();
        Inventory inv = owner.getInventory();
        inv.add(new ItemStack(ancient, 3));
        inv.add(new ItemStack(blazing, 3));
        inv.add(new ItemStack(ethereal, 2));
        WolfPanelScreen screen = open();
        button(screen, "Upgrades").onPress();
        assertEquals("Strength level 1\n+1 attack damage\nCosts 1 Ancient Bone", tooltip(button(screen, "Strength")));
        int id = owner.containerMenu.containerId;
        // Six clicks on button 21 reach Strength level 5; the sixth buys nothing, and attack
        // damage ends at 9.
        for (int i = 0; i < 6; i++) mc.gameMode.handleInventoryButtonClick(id, 21);
        assertEquals(5, WolfUpgrades.level(wolf, WolfUpgrade.STRENGTH));
        assertEquals(9, wolf.getAttributeValue(Attributes.ATTACK_DAMAGE));
        // The five levels used 3 ancient, 3 blazing and 1 ethereal bone, leaving only one ethereal
        // bone.
        assertEquals(List.of(0, 0, 1), List.of(WolfUpgrade.countBones(owner, ancient),
                WolfUpgrade.countBones(owner, blazing), WolfUpgrade.countBones(owner, ethereal)));

        mc.gameMode.handleInventoryButtonClick(id, 22); // agility, no ancient bone
        assertEquals(0, WolfUpgrades.level(wolf, WolfUpgrade.AGILITY));
        mc.tick();
        Button agility = button(screen, "Agility");
        assertFalse(agility.active);
        assertEquals("Agility level 1\n+10% speed\nNeeds 1 Ancient Bone (you have 0)", tooltip(agility));
        // The maxed Strength row's pips have u 274, 274, 280, 280, 286, one value per bone kind
        // paid, and the row shows "Max".
        assertEquals(List.of(274, 274, 280, 280, 286), pips(screen, 47));
        assertTrue(texts(screen).contains("Max"));
        assertEquals(3, draw(screen).stream().filter(d -> d.kind().equals("decorations")).count());

        owner.setInfiniteMaterials(true);
        inv.add(new ItemStack(ancient));
        // With infinite materials, buttons 22 and 23 both buy a level while the single ancient
        // bone is kept.
        mc.gameMode.handleInventoryButtonClick(id, 22);
        mc.gameMode.handleInventoryButtonClick(id, 23);
        assertEquals(1, WolfUpgrade.countBones(owner, ancient));
        // Agility level 1 raises speed from the wolf's 0.3 by 10% to 0.33.
        assertEquals(0.33, wolf.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        WolfData.setScentDistance(wolf, false, 100);
        WolfScent.addProgress(wolf, 20);
        // After the button 23 purchase, 20 progress takes 23 off the distance of 100, leaving 77.
        assertEquals(77, WolfScent.distanceLeft(wolf, false), 1e-3);

        TagValueOutput out = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, w.level.registryAccess());
        wolf.saveWithoutId(out);
        ServerLevel nether = w.server.getLevel(Level.NETHER);
        Wolf copy = EntityType.create(EntityTypes.WOLF, TagValueInput.create(ProblemReporter.DISCARDING,
                w.level.registryAccess(), out.buildResult()), nether, EntitySpawnReason.LOAD).orElseThrow();
        // A wolf loaded from the save has its base attack damage of 4 until it joins a level; then
        // its upgrades are applied again, giving 9.
        assertEquals(4, copy.getAttributeValue(Attributes.ATTACK_DAMAGE));
        nether.addFreshEntity(copy);
        assertEquals(9, copy.getAttributeValue(Attributes.ATTACK_DAMAGE));
        assertEquals(0.33, copy.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
    }

    private WolfPanelScreen open() {
        // Clearing the screen first makes the returned screen the one this use opened; the cast
        // fails if no panel opened.
        mc.gui.setScreen(null);
        owner.setShiftKeyDown(true);
        owner.interactOn(wolf, InteractionHand.MAIN_HAND);
        return (WolfPanelScreen) mc.gui.screen;
    }

    private static List<Drawn> draw(WolfPanelScreen screen) {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        // Renders once with the mouse at (0, 0) and partial tick 0, and returns what the extractor
        // recorded.
        screen.extractRenderState(g, 0, 0, 0);
        return g.drawn;
    }

    private static List<String> texts(WolfPanelScreen screen) {
        return draw(screen).stream().filter(d -> d.kind().equals("text")).map(d -> ((Component) d.what()).getString()).toList();
    }

    private static long hearts(WolfPanelScreen screen, String kind) {
        return draw(screen).stream().filter(d -> d.what().toString().equals("minecraft:hud/heart/" + kind)).count();
    }

    /** The u of the five pips of the upgrade row starting at y. */
    private static List<Integer> pips(WolfPanelScreen screen, int rowY) {
        // Keeps blits whose second number is rowY + 16 and whose fourth is 12, and returns their
        // third number, the u.
        return draw(screen).stream().filter(d -> d.kind().equals("blit") && d.n()[1] == rowY + 16 && d.n()[3] == 12)
                .map(d -> d.n()[2]).toList();
    }

    private static Button button(WolfPanelScreen screen, String label) {
        // Takes the first visible button with exactly this label, so hidden buttons on the other
        // page are skipped; throws if none matches.
        return (Button) screen.renderables.stream().filter(b -> b.visible && b.getMessage().getString().equals(label))
                .findFirst().orElseThrow();
    }

    private static boolean selected(Button button) {
        // The panel marks the selected button by giving its label a yellow style.
        return ((MutableComponent) button.getMessage()).style.contains(ChatFormatting.YELLOW);
    }

    private static String tooltip(Button button) {
        return button.getTooltip().message().getString();
    }
}
