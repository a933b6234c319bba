package com.solvotra.faithfulfangs.item;

import com.solvotra.faithfulfangs.block.DogBedBlock;
import com.solvotra.faithfulfangs.bond.Bond;
import com.solvotra.faithfulfangs.bond.BondManager;
import com.solvotra.faithfulfangs.bond.BondRegistry;
import com.solvotra.faithfulfangs.network.ModNetwork;
import com.solvotra.faithfulfangs.network.OpenTagScreenPacket;
import com.solvotra.faithfulfangs.registry.ModDataComponents;
import com.solvotra.faithfulfangs.registry.ModItems;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * The Dog Tag: blank until engraved with a wolf's name; an engraved tag
 * binds a Dog Bed and is consumed on successful binding.
 */
public class DogTagItem extends Item {
    /** Maximum squared distance between player and wolf when confirming a name. */
    private static final double MAX_CONFIRM_DISTANCE_SQR = 100.0D;

    public DogTagItem(Properties properties) {
        super(properties);
    }

    public static @Nullable EngravedTag getEngraving(ItemStack stack) {
        return stack.get(ModDataComponents.ENGRAVED_TAG.get());
    }

    public static boolean isEngraved(ItemStack stack) {
        return getEngraving(stack) != null;
    }

    public static boolean isBlankTag(ItemStack stack) {
        return stack.is(ModItems.DOG_TAG.get()) && !isEngraved(stack);
    }

    /**
     * Right-click a Dog Bed block with an engraved tag: bind it.
     * Right-click a bed with a blank tag: show a hint.
     * Any other surface: pass through.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // Returning PASS lets any other use handling for the clicked block run.
        if (!(level.getBlockState(pos).getBlock() instanceof DogBedBlock)) {
            return InteractionResult.PASS;
        }
        if (!(level instanceof ServerLevel serverLevel) || !(context.getPlayer() instanceof ServerPlayer player)) {
            return InteractionResult.SUCCESS; // client: animate the swing
        }

        ItemStack stack = context.getItemInHand();
        EngravedTag engraving = getEngraving(stack);
        // A blank tag on a bed returns FAIL and is not consumed.
        if (engraving == null) {
            overlay(player, Component.translatable("message.faithful_fangs.blank_tag_on_bed"));
            return InteractionResult.FAIL;
        }

        // The tag component can be written by the client in creative mode,
        // so the stored name is sanitized again here.
        String name = EngravedTag.sanitizeName(engraving.wolfName());
        if (name == null) {
            overlay(player, Component.translatable("message.faithful_fangs.invalid_name"));
            return InteractionResult.FAIL;
        }

        // A loaded wolf must currently be yours; an unloaded id is trusted.
        MinecraftServer server = serverLevel.getServer();
        Wolf wolf = BondManager.findLoadedWolf(server, engraving.wolfId());
        if (wolf != null && (!wolf.isTame() || !wolf.isOwnedBy(player))) {
            overlay(player, Component.translatable("message.faithful_fangs.tag_not_owner", name));
            return InteractionResult.FAIL;
        }

        // On failure the message reads result.takenBy(), so a failed bind is expected to carry the
        // bond that already holds this bed.
        BondManager.BindResult result = BondManager.bind(serverLevel, pos, engraving.wolfId(), player.getUUID(), name);
        if (!result.success()) {
            overlay(player, Component.translatable("message.faithful_fangs.bed_taken", result.takenBy().wolfName()));
            return InteractionResult.FAIL;
        }

        // The tag is consumed only after a successful bind. ItemStack.consume leaves the stack
        // untouched for players with infinite materials.
        stack.consume(1, player);
        Bond previous = result.previous();
        // This counts as "moved" only if the wolf already had a bond at a different bed, comparing
        // dimension and position. Rebinding the same bed shows the plain "bound" message.
        boolean moved = previous != null && !previous.bed().equals(GlobalPos.of(serverLevel.dimension(), pos));
        overlay(player, Component.translatable(
                moved ? "message.faithful_fangs.bed_moved" : "message.faithful_fangs.bed_bound", name));
        serverLevel.playSound(null, pos, SoundEvents.WOOL_PLACE, SoundSource.BLOCKS, 1.0F, 1.0F);
        return InteractionResult.SUCCESS;
    }

    /**
     * Use the tag on a wolf: an engraved tag shows a hint; a blank tag on
     * your own wolf opens the naming screen with the wolf's current name.
     */
    public static void useOnWolf(ServerPlayer player, ItemStack stack, Wolf wolf) {
        EngravedTag engraving = getEngraving(stack);
        if (engraving != null) {
            // An engraved tag never reopens the naming screen. It only says whether it belongs to
            // this wolf.
            String key = engraving.wolfId().equals(wolf.getUUID())
                    ? "message.faithful_fangs.tag_use_on_bed"
                    : "message.faithful_fangs.tag_other_wolf";
            overlay(player, Component.translatable(key, engraving.wolfName()));
            return;
        }

        if (!wolf.isTame() || !wolf.isOwnedBy(player)) {
            overlay(player, Component.translatable("message.faithful_fangs.not_your_wolf"));
            return;
        }

        Bond bond = BondRegistry.get(player.level().getServer()).getByWolf(wolf.getUUID());
        // The bond name wins over the entity's custom name, and the screen opens with an empty
        // string when there is neither.
        String current = bond != null
                ? bond.wolfName()
                : wolf.getCustomName() != null ? wolf.getCustomName().getString() : "";
        // The entity id is only valid in this level. handleNameConfirmed looks it up again in the
        // player's current level.
        ModNetwork.sendToPlayer(new OpenTagScreenPacket(wolf.getId(), current, bond != null), player);
    }

    /**
     * Handles a name confirmed on the naming screen: takes a blank tag from
     * the player's hands, renames the bonded wolf and consumes the tag, or
     * engraves the tag if the wolf has no bond yet. Everything is re-checked
     * server-side.
     */
    public static void handleNameConfirmed(ServerPlayer player, int wolfEntityId, String rawName) {
        ServerLevel level = player.level();
        // Nothing happens if the wolf has left the player's level or is no longer loaded.
        if (!(level.getEntity(wolfEntityId) instanceof Wolf wolf)) return;
        // 100.0 is 10 blocks squared, so a wolf 11 blocks away is silently ignored.
        if (player.distanceToSqr(wolf) > MAX_CONFIRM_DISTANCE_SQR) return;
        if (!wolf.isTame() || !wolf.isOwnedBy(player)) {
            overlay(player, Component.translatable("message.faithful_fangs.not_your_wolf"));
            return;
        }
        String name = EngravedTag.sanitizeName(rawName);
        if (name == null) {
            overlay(player, Component.translatable("message.faithful_fangs.invalid_name"));
            return;
        }

        // When both hands hold blank tags, the main hand is used.
        InteractionHand hand = isBlankTag(player.getMainHandItem()) ? InteractionHand.MAIN_HAND
                : isBlankTag(player.getOffhandItem()) ? InteractionHand.OFF_HAND : null;
        if (hand == null) {
            overlay(player, Component.translatable("message.faithful_fangs.need_blank_tag"));
            return;
        }

        ItemStack stack = player.getItemInHand(hand);
        // A true result from rename means the wolf already had a bond. A false result falls
        // through to engraving a new tag.
        if (BondManager.rename(level.getServer(), wolf.getUUID(), name)) {
            // Already bonded: the tag is spent on the rename.
            stack.consume(1, player);
            overlay(player, Component.translatable("message.faithful_fangs.wolf_renamed", name));
        } else {
            // The engraved copy keeps every other component of the held stack, with a count of 1.
            ItemStack engraved = stack.copyWithCount(1);
            engraved.set(ModDataComponents.ENGRAVED_TAG.get(), new EngravedTag(wolf.getUUID(), name));
            // A single tag in survival is swapped in place, so the engraved tag lands in the same
            // slot. With several tags, or in creative where consume does not shrink the stack, the
            // engraved copy goes into the inventory instead.
            if (stack.getCount() == 1 && !player.hasInfiniteMaterials()) {
                player.setItemInHand(hand, engraved);
            } else {
                stack.consume(1, player);
                player.getInventory().placeItemBackInInventory(engraved, Prediction.SERVER_ONLY);
            }
            overlay(player, Component.translatable("message.faithful_fangs.tag_engraved", name));
        }
        // A null player argument means the player who confirmed also hears the sound, on both the
        // rename and the engrave paths.
        level.playSound(null, player.blockPosition(), SoundEvents.UI_CARTOGRAPHY_TABLE_TAKE_RESULT, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private static void overlay(Player player, Component message) {
        player.sendOverlayMessage(message);
    }

    @Override
    public void appendHoverText(
            ItemStack stack,
            TooltipContext context,
            TooltipDisplay display,
            Consumer<Component> text,
            TooltipFlag flag
    ) {
        EngravedTag engraving = getEngraving(stack);
        if (engraving == null) {
            text.accept(Component.translatable("item.faithful_fangs.dog_tag.tooltip.blank")
                    .withStyle(ChatFormatting.GRAY));
        } else {
            text.accept(Component.translatable(
                            "item.faithful_fangs.dog_tag.tooltip.engraved",
                            Component.literal(engraving.wolfName()).withStyle(ChatFormatting.WHITE))
                    .withStyle(ChatFormatting.GRAY));
            text.accept(Component.translatable("item.faithful_fangs.dog_tag.tooltip.use_on_bed")
                    .withStyle(ChatFormatting.GRAY));
        }
    }
}
