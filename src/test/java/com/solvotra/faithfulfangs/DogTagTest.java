/*
 * Drives the dog tag through a test world and the client screen. A blank tag used on one's own
 * wolf opens DogTagScreen, confirming engraves the wolf's id and a name into the tag, and the
 * engraved tag used on a Dog Bed makes a bond. The assertions follow each name into BondRegistry,
 * the wolf's custom name, and both the server's and the client's DogBedBlockEntity. Further tests
 * check what breaking a bed undoes. Refusals are read from the player's overlay messages, the
 * returned InteractionResult, or nothing changing.
 */
package com.solvotra.faithfulfangs;

import static com.solvotra.faithfulfangs.TestWorld.last;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvotra.faithfulfangs.block.DogBedBlockEntity;
import com.solvotra.faithfulfangs.bond.Bond;
import com.solvotra.faithfulfangs.bond.BondRegistry;
import com.solvotra.faithfulfangs.client.DogTagScreen;
import com.solvotra.faithfulfangs.item.DogTagItem;
import com.solvotra.faithfulfangs.item.EngravedTag;
import com.solvotra.faithfulfangs.network.EngraveTagPacket;
import com.solvotra.faithfulfangs.network.ModNetwork;
import com.solvotra.faithfulfangs.registry.ModDataComponents;
import com.solvotra.faithfulfangs.registry.ModItems;
import com.solvotra.faithfulfangs.wolf.WolfCommands;
import com.solvotra.faithfulfangs.wolf.WolfData;
import com.solvotra.faithfulfangs.wolf.WolfMode;

import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** J2 engrave, J3 bind, J4 rename, J5 bed broken. */
class DogTagTest {
    /**
     * 257 is GLFW's key code for Enter. Pressed on DogTagScreen, it confirms like the button, or
     * returns false while the button is inactive.
     */
    private static final KeyEvent ENTER = new KeyEvent(257, 0, 0);
    /**
     * One client serves every test, so tests that expect no screen to open clear MC.gui.screen
     * first.
     */
    private static final Minecraft MC = Minecraft.getInstance();

    @Test
    void engravesABlankTagThroughTheScreen() {
        TestWorld w = new TestWorld();
        ServerPlayer alex = w.player("Alex");
        Wolf wolf = w.wolf(alex, 2.5, 0.5);
        wolf.setCustomName(Component.literal("Rex"));
        alex.setItemInHand(MAIN_HAND, tag(1));
        // A blank tag on one's own wolf opens the screen, prefilled with the wolf's custom name.
        // The button reads Engrave here, while a bonded wolf's reads Rename.
        assertEquals(InteractionResult.SUCCESS, alex.interactOn(wolf, MAIN_HAND));
        DogTagScreen screen = assertInstanceOf(DogTagScreen.class, MC.gui.screen);
        assertEquals("Rex", box(screen).getValue());
        assertEquals("Engrave", confirm(screen).getMessage().getString());

        // The spaces around the name are trimmed, so " Fang " is engraved as Fang together with
        // the wolf's UUID. The single tag in hand becomes the engraved one.
        box(screen).setValue(" Fang ");
        assertTrue(screen.keyPressed(ENTER));
        assertNull(MC.gui.screen);
        ItemStack held = alex.getMainHandItem();
        assertEquals(new EngravedTag(wolf.getUUID(), "Fang"), DogTagItem.getEngraving(held));
        assertEquals(1, held.getCount());
        assertEquals("Engraved the tag for Fang", last(alex.overlay));
        // Tooltip entry 0 is the item name, and entry 1 describes the engraving or the blank tag.
        assertEquals("Engraved: Fang", held.getTooltipLines(alex).get(1).getString());
        assertEquals("Blank: use it on your wolf to engrave its name", tag(1).getTooltipLines(alex).get(1).getString());
    }

    @Test
    void engravingRefusalsAndSeveralTags() {
        TestWorld w = new TestWorld();
        Wolf theirs = w.wolf(w.player("Sam"), 1.5, 1.5);
        ServerPlayer alex = w.player("Alex");
        Wolf wolf = w.wolf(alex, 2.5, 0.5);
        alex.setItemInHand(MAIN_HAND, tag(3));
        MC.gui.setScreen(null);
        // Sam's wolf refuses the blank tag outright: no screen opens, and the overlay says why.
        alex.interactOn(theirs, MAIN_HAND);
        assertNull(MC.gui.screen);
        assertEquals("That wolf is not yours", last(alex.overlay));

        // A blank name can't be confirmed, by button or Enter.
        DogTagScreen screen = open(alex, wolf);
        // With no custom name on the wolf the box starts empty, so the button starts inactive, and
        // whitespace alone keeps it so.
        assertEquals("", box(screen).getValue());
        assertFalse(confirm(screen).active);
        box(screen).setValue("   ");
        assertFalse(confirm(screen).active);
        assertFalse(screen.keyPressed(ENTER));
        assertSame(screen, MC.gui.screen);

        // The server checks again what a client sends.
        int said = alex.overlay.size();
        ModNetwork.sendToServer(new EngraveTagPacket(wolf.getId(), "x".repeat(257)));
        assertEquals(said, alex.overlay.size()); // the codec refuses it
        // 51 characters get past the codec but are refused as a name, so the server answers.
        ModNetwork.sendToServer(new EngraveTagPacket(wolf.getId(), "x".repeat(51)));
        assertEquals("That name can't be engraved", last(alex.overlay));
        ModNetwork.sendToServer(new EngraveTagPacket(theirs.getId(), "Fang"));
        assertEquals("That wolf is not yours", last(alex.overlay));
        said = alex.overlay.size();
        // Moved to x 11.5, the wolf is out of the server's reach for engraving, so the packet is
        // ignored silently and the tag stays blank. The wolf is moved back for the next steps.
        wolf.snapTo(11.5, 64, 0.5, 0, 0);
        ModNetwork.sendToServer(new EngraveTagPacket(wolf.getId(), "Fang"));
        assertEquals(said, alex.overlay.size()); // too far: ignored
        assertTrue(DogTagItem.isBlankTag(alex.getMainHandItem()));
        wolf.snapTo(2.5, 64, 0.5, 0, 0);

        // The screen stays open while the hand is emptied, so the confirm reaches a server that
        // finds no blank tag to engrave.
        ItemStack three = alex.getMainHandItem();
        alex.setItemInHand(MAIN_HAND, ItemStack.EMPTY);
        box(screen).setValue("Fang");
        confirm(screen).onPress();
        assertEquals("Hold a blank Dog Tag to engrave it", last(alex.overlay));
        assertEquals(0, engraved(alex, "Fang"));

        // Of several tags one is engraved into the inventory.
        alex.setItemInHand(MAIN_HAND, three);
        screen = open(alex, wolf);
        box(screen).setValue("Fang");
        confirm(screen).onPress();
        assertEquals(2, alex.getMainHandItem().getCount());
        assertTrue(DogTagItem.isBlankTag(alex.getMainHandItem()));
        assertEquals(1, engraved(alex, "Fang"));

        // An engraved tag only points to a bed.
        alex.setItemInHand(MAIN_HAND, forged(wolf.getUUID(), "Fang"));
        MC.gui.setScreen(null);
        alex.interactOn(wolf, MAIN_HAND);
        assertEquals("Use the tag of Fang on a Dog Bed", last(alex.overlay));
        alex.interactOn(theirs, MAIN_HAND);
        assertEquals("This tag belongs to Fang", last(alex.overlay));
        assertNull(MC.gui.screen);
    }

    @Test
    void bindsTheEngravedTagToABedAcrossAReload() {
        TestWorld w = new TestWorld();
        ServerPlayer alex = w.player("Alex");
        Wolf wolf = w.wolf(alex, 2.5, 0.5);
        BlockPos bed = w.bed(alex, 3, 3);
        // engrave leaves the engraved tag in hand, so useOn applies it to the bed.
        engrave(alex, wolf, "Fang");
        assertEquals(InteractionResult.SUCCESS, TestWorld.useOn(alex, bed));

        Bond bond = BondRegistry.get(w.server).getByWolf(wolf.getUUID());
        // The bond records wolf, owner, name, and the bed as a position qualified by its
        // dimension.
        assertEquals(new Bond(wolf.getUUID(), alex.getUUID(), "Fang", GlobalPos.of(Level.OVERWORLD, bed)), bond);
        // Binding uses the tag up.
        assertTrue(alex.getMainHandItem().isEmpty());
        assertNames(w.server, wolf, bed, "Fang");
        assertEquals("Fang now calls this bed home", last(alex.overlay));
        // The wool placing sound is the last sound the level played.
        assertEquals(SoundEvents.WOOL_PLACE, w.level.sounds.getLast());

        // saveAndReload yields a new server, so the bond and the bed's copy of the wolf's id and
        // name must come back from saved data.
        MinecraftServer reloaded = w.server.saveAndReload();
        assertEquals(bond, BondRegistry.get(reloaded).getByWolf(wolf.getUUID()));
        DogBedBlockEntity loaded = bedAt(reloaded.overworld(), bed);
        assertEquals(wolf.getUUID(), loaded.getWolfId());
        assertEquals("Fang", loaded.getWolfName());
    }

    @Test
    void bindingRefusalsAndMoves() {
        TestWorld w = new TestWorld();
        Wolf theirs = w.wolf(w.player("Sam"), 1.5, 1.5);
        ServerPlayer alex = w.player("Alex");
        Wolf wolf = w.wolf(alex, 2.5, 0.5);
        Wolf bo = w.wolf(alex, -1.5, 1.5);
        BlockPos first = w.bed(alex, 3, 3);
        BlockPos second = w.bed(alex, -3, 3);
        alex.setItemInHand(MAIN_HAND, tag(1));
        // A block that is not a bed gives PASS, while a bed refuses the blank tag with FAIL and
        // leaves it in hand.
        assertEquals(InteractionResult.PASS, TestWorld.useOn(alex, new BlockPos(0, 63, 0)));
        assertEquals(InteractionResult.FAIL, TestWorld.useOn(alex, first));
        assertEquals("Engrave the tag on your wolf first", last(alex.overlay));
        assertEquals(1, alex.getMainHandItem().getCount());

        // Bo's engraved tag is kept aside while Fang's replaces it in hand.
        ItemStack boTag = engrave(alex, bo, "Bo");
        engrave(alex, wolf, "Fang");
        // Infinite materials stop the bed from using up Fang's tag, so the same tag is used three
        // times below.
        alex.setInfiniteMaterials(true); // keeps the tag for the next uses
        assertEquals(InteractionResult.SUCCESS, TestWorld.useOn(alex, first));
        assertEquals(1, alex.getMainHandItem().getCount());
        // Using the tag on another bed moves the bond, and both the first bed's block entity and
        // the registry let it go.
        assertEquals(InteractionResult.SUCCESS, TestWorld.useOn(alex, second));
        assertEquals("Fang moved to this bed", last(alex.overlay));
        assertFalse(bedAt(w.level, first).isBound());
        assertNull(BondRegistry.get(w.server).getByBed(GlobalPos.of(Level.OVERWORLD, first)));
        // Using the tag again on a free bed reports a fresh binding, not a move.
        assertEquals(InteractionResult.SUCCESS, TestWorld.useOn(alex, second));
        assertEquals("Fang now calls this bed home", last(alex.overlay));

        alex.setItemInHand(MAIN_HAND, boTag);
        // A bed bound to another wolf refuses Bo's tag and names the wolf it belongs to.
        assertEquals(InteractionResult.FAIL, TestWorld.useOn(alex, second));
        assertEquals("This bed already belongs to Fang", last(alex.overlay));
        // Forged tags check the engraving itself, first a wolf owned by Sam and then a name of a
        // single space.
        alex.setItemInHand(MAIN_HAND, forged(theirs.getUUID(), "Max"));
        assertEquals(InteractionResult.FAIL, TestWorld.useOn(alex, first));
        assertEquals("Max is not your wolf", last(alex.overlay));
        alex.setItemInHand(MAIN_HAND, forged(wolf.getUUID(), " "));
        assertEquals(InteractionResult.FAIL, TestWorld.useOn(alex, first));
        assertEquals("That name can't be engraved", last(alex.overlay));
        // None of the refused uses bound Bo or touched the freed first bed.
        assertNull(BondRegistry.get(w.server).getByWolf(bo.getUUID()));
        assertFalse(bedAt(w.level, first).isBound());
    }

    @Test
    void renamesABondedWolfWithABlankTagOrANameTag() {
        TestWorld w = new TestWorld();
        ServerPlayer alex = w.player("Alex");
        Wolf wolf = w.wolf(alex, 2.5, 0.5);
        BlockPos bed = bind(w, alex, wolf, "Fang");
        alex.setItemInHand(MAIN_HAND, tag(1));
        // A blank tag on a bonded wolf opens the screen as a rename, prefilled with the bond's
        // name.
        DogTagScreen screen = open(alex, wolf);
        assertEquals("Rename", confirm(screen).getMessage().getString());
        assertEquals("Fang", box(screen).getValue());
        box(screen).setValue("Bolt");
        confirm(screen).onPress();
        assertEquals("Your wolf is now called Bolt", last(alex.overlay));
        // Renaming consumes the blank tag.
        assertTrue(alex.getMainHandItem().isEmpty());
        assertNames(w.server, wolf, bed, "Bolt");

        // A vanilla name tag on a bonded wolf renames the bond too, down to the client's bed copy.
        alex.setItemInHand(MAIN_HAND, nameTag("Storm"));
        alex.interactOn(wolf, MAIN_HAND);
        assertNames(w.server, wolf, bed, "Storm");
    }

    @Test
    void nameTagsRenameOnlyABondWithASoundName() {
        TestWorld w = new TestWorld();
        ServerPlayer alex = w.player("Alex");
        Wolf wolf = w.wolf(alex, 2.5, 0.5);
        Wolf free = w.wolf(alex, -1.5, 0.5);
        BlockPos bed = bind(w, alex, wolf, "Fang");
        // A 51-character name tag is too long for a bond, so the bond and the bed keep Fang.
        alex.setItemInHand(MAIN_HAND, nameTag("x".repeat(51)));
        alex.interactOn(wolf, MAIN_HAND);
        assertEquals("Fang", BondRegistry.get(w.server).getByWolf(wolf.getUUID()).wolfName());
        assertEquals("Fang", bedAt(w.level, bed).getWolfName());
        // A name tag on a wolf without a bond names the wolf and makes no bond.
        alex.setItemInHand(MAIN_HAND, nameTag("Rex"));
        alex.interactOn(free, MAIN_HAND);
        assertEquals("Rex", free.getCustomName().getString());
        assertNull(BondRegistry.get(w.server).getByWolf(free.getUUID()));
    }

    @Test
    void breakingTheBedFreesTheWolf() {
        TestWorld w = new TestWorld();
        ServerPlayer alex = w.player("Alex");
        Wolf wolf = w.wolf(alex, 2.5, 0.5);
        BlockPos bed = bind(w, alex, wolf, "Fang");
        // Stay Home is set first, so the test can check that breaking the bed turns the wolf back
        // to Follow.
        assertTrue(WolfCommands.setMode(w.server, wolf, WolfMode.STAY_HOME));
        // Removing the bed block alone undoes the bond. The registry drops it, a blank tag falls
        // as an item, the owner is told in chat, and the bond's name is taken off the wolf.
        w.level.removeBlock(bed, false);

        assertNull(BondRegistry.get(w.server).getByWolf(wolf.getUUID()));
        ItemEntity drop = (ItemEntity) w.level.getAllEntities().stream()
                .filter(ItemEntity.class::isInstance).findFirst().orElseThrow();
        assertTrue(DogTagItem.isBlankTag(drop.getItem()));
        assertEquals("The bed of Fang was destroyed", last(alex.chat));
        assertNull(wolf.getCustomName());
        assertEquals(WolfMode.FOLLOW, WolfData.getStandingMode(wolf));
    }

    @Test
    void aBrokenBedLeavesANameGivenSinceAndAnUnboundBedDropsNothing() {
        TestWorld w = new TestWorld();
        ServerPlayer alex = w.player("Alex");
        Wolf wolf = w.wolf(alex, 2.5, 0.5);
        BlockPos bed = bind(w, alex, wolf, "Fang");
        // The name tag sets the custom name without changing the bond, so the wolf now carries a
        // name the bond did not give.
        String given = "x".repeat(51); // a name tag the bond doesn't take
        alex.setItemInHand(MAIN_HAND, nameTag(given));
        alex.interactOn(wolf, MAIN_HAND);
        BlockPos unbound = w.bed(alex, -3, 3);
        // Breaking an unbound bed says nothing in chat and drops no tag.
        int said = alex.chat.size();
        w.level.removeBlock(unbound, false);
        assertEquals(said, alex.chat.size());
        assertFalse(w.level.getAllEntities().stream().anyMatch(ItemEntity.class::isInstance));

        // Breaking the bound bed clears only the bond name, and the name given since stays on the
        // wolf.
        w.level.removeBlock(bed, false);
        assertEquals(given, wolf.getCustomName().getString());
        assertNull(WolfData.getBondName(wolf));
    }

    private static ItemStack tag(int count) {
        return new ItemStack(ModItems.DOG_TAG.get(), count);
    }

    /**
     * Sets the engraving component directly, which makes tags the screen would never produce.
     */
    private static ItemStack forged(UUID wolf, String name) {
        ItemStack stack = tag(1);
        stack.set(ModDataComponents.ENGRAVED_TAG.get(), new EngravedTag(wolf, name));
        return stack;
    }

    private static ItemStack nameTag(String name) {
        ItemStack stack = new ItemStack(Items.NAME_TAG);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        return stack;
    }

    /**
     * Needs a blank tag in hand, and fails the test unless the interaction opened the tag screen.
     */
    private static DogTagScreen open(ServerPlayer player, Wolf wolf) {
        player.interactOn(wolf, MAIN_HAND);
        return assertInstanceOf(DogTagScreen.class, MC.gui.screen);
    }

    private static EditBox box(Screen screen) {
        // The screen's first EditBox is its name field.
        return (EditBox) screen.children.stream().filter(EditBox.class::isInstance).findFirst().orElseThrow();
    }

    private static Button confirm(Screen screen) {
        // Assumes the confirm button is the first thing the screen renders.
        return (Button) screen.renderables.getFirst();
    }

    /** Engraves a blank tag in hand through the screen; returns the tag in hand. */
    private static ItemStack engrave(ServerPlayer player, Wolf wolf, String name) {
        // A fresh single blank tag replaces whatever was in hand.
        player.setItemInHand(MAIN_HAND, tag(1));
        DogTagScreen screen = open(player, wolf);
        box(screen).setValue(name);
        screen.keyPressed(ENTER);
        return player.getMainHandItem();
    }

    private static BlockPos bind(TestWorld w, ServerPlayer player, Wolf wolf, String name) {
        // Places the bed at 3, 3, and fails the test unless the engraved tag binds to it.
        BlockPos bed = w.bed(player, 3, 3);
        engrave(player, wolf, name);
        assertEquals(InteractionResult.SUCCESS, TestWorld.useOn(player, bed));
        return bed;
    }

    /**
     * Counts inventory slots, not items, that hold a tag engraved with this name.
     */
    private static int engraved(ServerPlayer player, String name) {
        var inv = player.getInventory();
        return (int) IntStream.range(0, inv.getContainerSize()).mapToObj(inv::getItem)
                .filter(s -> DogTagItem.getEngraving(s) instanceof EngravedTag t && t.wolfName().equals(name)).count();
    }

    private static DogBedBlockEntity bedAt(Level level, BlockPos pos) {
        // Fails the test if the position holds no dog bed block entity.
        return assertInstanceOf(DogBedBlockEntity.class, level.getBlockEntity(pos));
    }

    /** The bond, the wolf, the bed and the client's copy of the bed all carry the name. */
    private static void assertNames(MinecraftServer server, Wolf wolf, BlockPos bed, String name) {
        assertEquals(name, BondRegistry.get(server).getByWolf(wolf.getUUID()).wolfName());
        assertEquals(name, wolf.getCustomName().getString());
        assertEquals(name, bedAt(server.overworld(), bed).getWolfName());
        // MC.level is the client's world, so this checks that the name reached the client's copy
        // of the bed.
        assertEquals(name, bedAt(MC.level, bed).getWolfName());
    }
}
