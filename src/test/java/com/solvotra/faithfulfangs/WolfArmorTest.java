/*
 * Tests wolf armor tiers: hits taken by armor put on through the panel, the piglin rule for golden
 * armor, and each tier's durability. armored() puts a tier item in the body slot. targets() clears
 * a piglin's target, sets the player and reads it back, showing whether the target change was
 * accepted. Each test builds its own TestWorld.
 */
package com.solvotra.faithfulfangs;

import static com.solvotra.faithfulfangs.item.WolfArmorTier.*;
import static org.junit.jupiter.api.Assertions.*;

import com.solvotra.faithfulfangs.item.WolfArmorTier;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** J13: wolf armor tiers and the golden armor piglin rule. */
class WolfArmorTest {
    @Test
    void armorPutOnInThePanelTakesHitsCracksAndBreaks() {
        TestWorld w = new TestWorld();
        ServerPlayer alice = w.player("alice");
        Wolf wolf = w.wolf(alice, 2, 0);
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(DIAMOND.item()));
        alice.setShiftKeyDown(true);
        alice.interactOn(wolf, InteractionHand.MAIN_HAND);
        // Menu slot 28 maps to inventory slot 0, the hotbar slot holding the diamond armor, so the
        // shift-click sends it into the armor slot.
        alice.containerMenu.quickMoveStack(alice, 28); // shift-click the hotbar slot
        ItemStack armor = wolf.getBodyArmorItem();
        assertTrue(armor.is(DIAMOND.item()));

        // The attacker is an untamed wolf at (5, 0), used only as the source of mob-attack damage.
        var mob = w.level.damageSources().mobAttack(w.wolf(null, 5, 0));
        // The armor absorbs the whole 2.5 hit: hurtServer returns false, health stays 40 and
        // durability drops by 3, with a damage sound but no crack sound or particles.
        assertFalse(wolf.hurtServer(w.level, mob, 2.5F));
        assertEquals(40, wolf.getHealth());
        assertEquals(3, armor.getDamageValue());
        assertTrue(w.level.sounds.contains(SoundEvents.WOLF_ARMOR_DAMAGE));
        assertFalse(w.level.sounds.contains(SoundEvents.WOLF_ARMOR_CRACK));
        assertTrue(w.level.particles.isEmpty());

        wolf.hurtServer(w.level, mob, 10); // 13 of 256: a new crack stage
        assertTrue(w.level.sounds.contains(SoundEvents.WOLF_ARMOR_CRACK));
        // The crack spawns item particles of the tier's material, here a diamond.
        assertEquals(Items.DIAMOND, ((ItemParticleOption) w.level.particles.getFirst()).item());

        // A 300 hit is far beyond the armor's remaining durability; the armor breaks and the
        // excess does not reach the wolf's health.
        wolf.hurtServer(w.level, mob, 300);
        assertTrue(wolf.getBodyArmorItem().isEmpty());
        assertTrue(w.level.sounds.contains(SoundEvents.WOLF_ARMOR_BREAK));
        assertEquals(40, wolf.getHealth());
    }

    @Test
    void piglinSparesTheOwnerOfANearGoldenWolfUnlessAngryAtHim() {
        TestWorld w = new TestWorld();
        ServerPlayer alice = w.player("alice");
        Piglin piglin = EntityTypes.PIGLIN.create(w.level);
        piglin.snapTo(5, 64, 5, 0, 0);
        w.level.addFreshEntity(piglin);
        Wolf wolf = armored(w.wolf(alice, 10, 0), GOLDEN);
        // The golden-armored wolf at (10, 0) belongs to alice, so the piglin's target change to
        // her is refused.
        assertFalse(targets(piglin, alice));
        piglin.getBrain().setMemory(MemoryModuleType.ANGRY_AT, alice.getUUID());
        assertTrue(targets(piglin, alice));
        // Anger aimed at another id does not lift the protection; only anger at this player does.
        piglin.getBrain().setMemory(MemoryModuleType.ANGRY_AT, UUID.randomUUID());
        assertFalse(targets(piglin, alice));

        wolf.snapTo(17.5, 64, 0, 0, 0); // beyond 16 blocks of the player's box
        assertTrue(targets(piglin, alice));
        wolf.snapTo(10, 64, 0, 0, 0);
        // Iron armor, or a golden wolf tamed by bob, gives alice no protection.
        armored(wolf, IRON);
        assertTrue(targets(piglin, alice));
        armored(wolf, GOLDEN).tame(w.player("bob")); // someone else's wolf
        assertTrue(targets(piglin, alice));
    }

    @Test
    void tiersAndHitsLeftToTheHost() {
        // Indexed by tier ordinal, so these values must follow the order of the WolfArmorTier
        // constants.
        int[] durability = {96, 128, 112, 256, 384};
        for (WolfArmorTier tier : WolfArmorTier.values()) {
            ItemStack stack = new ItemStack(tier.item());
            assertEquals(durability[tier.ordinal()], stack.getMaxDamage(), tier.name());
            // Only NETHERITE carries fire damage resistance; every other tier has no such
            // component.
            assertEquals(tier == NETHERITE ? DamageTypeTags.IS_FIRE : null, stack.get(DataComponents.DAMAGE_RESISTANT));
        }

        TestWorld w = new TestWorld();
        Wolf wolf = armored(w.wolf(w.player("alice"), 2, 0), IRON);
        // Magic damage passes through the iron armor to health (40 to 37) and does not wear the
        // armor.
        assertTrue(wolf.hurtServer(w.level, w.level.damageSources().magic(), 3));
        assertEquals(37, wolf.getHealth());
        assertEquals(0, wolf.getBodyArmorItem().getDamageValue());

        // The vanilla wolf armor item is not a tier, so a generic hit goes straight to health (37
        // to 34) with no wear and no sound.
        wolf.setItemSlot(EquipmentSlot.BODY, new ItemStack(Items.WOLF_ARMOR));
        assertTrue(wolf.hurtServer(w.level, w.level.damageSources().generic(), 3));
        assertEquals(34, wolf.getHealth());
        assertEquals(0, wolf.getBodyArmorItem().getDamageValue());
        assertTrue(w.level.sounds.isEmpty());
    }

    private static Wolf armored(Wolf wolf, WolfArmorTier tier) {
        wolf.setItemSlot(EquipmentSlot.BODY, new ItemStack(tier.item()));
        return wolf;
    }

    private static boolean targets(Piglin piglin, ServerPlayer player) {
        // Clearing first means a refused set shows as null, not as a target left over from an
        // earlier call.
        piglin.setTarget(null);
        piglin.setTarget(player);
        return piglin.getTarget() == player;
    }
}
