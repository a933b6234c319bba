package com.solvotra.faithfulfangs;

import com.solvotra.faithfulfangs.item.EngravedTag;
import com.solvotra.faithfulfangs.registry.ModDataComponents;
import com.solvotra.faithfulfangs.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import standin.Game;

/** A fresh server of the one loaded game, with a stone floor at y 63 around the origin. */
final class TestWorld {
    final Game game = Game.get();
    final MinecraftServer server = game.newServer();
    final ServerLevel level = server.overworld();

    TestWorld() {
        floor(level, 24);
    }

    static void floor(ServerLevel level, int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
    }

    /** A player the client plays as, standing at (0.5, 64, 0.5). */
    ServerPlayer player(String name) {
        return game.newPlayer(name);
    }

    /** A wolf standing at (x, 64, z), tamed by the owner unless null. */
    Wolf wolf(ServerPlayer owner, double x, double z) {
        Wolf wolf = EntityTypes.WOLF.create(level);
        wolf.snapTo(x, 64, z, 0, 0);
        if (owner != null) wolf.tame(owner);
        level.addFreshEntity(wolf);
        return wolf;
    }

    /** The player places a red dog bed on the floor at (x, 64, z) with the item, as in play. */
    BlockPos bed(ServerPlayer player, int x, int z) {
        BlockPos floor = new BlockPos(x, 63, z);
        ItemStack held = player.getMainHandItem();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.DOG_BEDS.get(DyeColor.RED).get()));
        useOn(player, floor);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return floor.above();
    }

    /** Binds the wolf to the bed as in play: a dog tag engraved with the name, used on the bed. */
    static void bond(ServerPlayer owner, Wolf wolf, BlockPos bed, String name) {
        ItemStack tag = new ItemStack(ModItems.DOG_TAG.get());
        tag.set(ModDataComponents.ENGRAVED_TAG.get(), new EngravedTag(wolf.getUUID(), name));
        owner.setItemInHand(InteractionHand.MAIN_HAND, tag);
        useOn(owner, bed);
    }

    /** The player uses the item in his main hand on the top of the block. */
    static InteractionResult useOn(ServerPlayer player, BlockPos pos) {
        return player.getMainHandItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
    }

    void tick(int n) {
        game.tick(n);
    }

    static String last(List<Component> messages) {
        return messages.isEmpty() ? "" : messages.getLast().getString();
    }
}
