/*
 * Block entity of a dog bed that keeps a copy of the bound wolf's UUID and name for saving and for
 * clients. The server-side bond registry is the source of truth: onLoad pulls the current bond
 * through BondManager.syncBed, which calls applyBond. applyBond saves and pushes a block update
 * only when a field actually changes. The update packet carries the same fields as the save data.
 * When the block is removed on the server, the bond is dropped, a dog tag item pops out, and the
 * owner gets a chat message if online.
 */
package com.solvotra.faithfulfangs.block;

import com.solvotra.faithfulfangs.bond.Bond;
import com.solvotra.faithfulfangs.bond.BondManager;
import com.solvotra.faithfulfangs.registry.ModBlockEntities;
import com.solvotra.faithfulfangs.registry.ModItems;

import java.util.Objects;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * Block entity of a dog bed: mirrors which wolf, if any, is bound to this bed.
 */
public class DogBedBlockEntity extends BlockEntity {
    /**
     * Save keys; the name key is written only when the name is non-empty.
     */
    private static final String TAG_WOLF = "wolf";
    private static final String TAG_WOLF_NAME = "wolf_name";

    /**
     * Null means no wolf is bound to this bed.
     */
    private @Nullable UUID wolfId;
    /**
     * Empty rather than null when unbound, so callers never need a null check on the name.
     */
    private String wolfName = "";

    public DogBedBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DOG_BED.get(), pos, state);
    }

    public boolean isBound() {
        return this.wolfId != null;
    }

    public @Nullable UUID getWolfId() {
        return this.wolfId;
    }

    public String getWolfName() {
        return this.wolfName;
    }

    /** Applies (or clears) the bond info synced from {@link BondManager}. */
    public void applyBond(@Nullable Bond bond) {
        UUID newWolf = bond == null ? null : bond.wolfId();
        String newName = bond == null ? "" : bond.wolfName();
        // Reapplying an unchanged bond, as happens on every chunk load, does nothing, which avoids
        // needless saves and client packets.
        if (!Objects.equals(this.wolfId, newWolf) || !this.wolfName.equals(newName)) {
            this.wolfId = newWolf;
            this.wolfName = newName;
            markUpdated();
        }
    }

    /**
     * Runs only on the server, where the registry lives. onBedRemoved returns null for an unbound
     * bed, so no tag drops and no message is sent.
     */
    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        super.preRemoveSideEffects(pos, state);
        if (level instanceof ServerLevel serverLevel) {
            Bond bond = BondManager.onBedRemoved(serverLevel, pos);
            if (bond != null) {
                Block.popResource(serverLevel, pos, new ItemStack(ModItems.DOG_TAG.get()));
                // The owner is looked up among online players only; if offline the message is
                // skipped but the tag still drops.
                ServerPlayer owner = serverLevel.getServer().getPlayerList().getPlayer(bond.ownerId());
                if (owner != null) {
                    owner.sendSystemMessage(
                            Component.translatable("message.faithful_fangs.bed_destroyed", bond.wolfName())
                                    .withStyle(ChatFormatting.YELLOW)
                    );
                }
            }
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Clients skip this and receive the fields through the update packet instead.
        if (this.level instanceof ServerLevel serverLevel) {
            BondManager.syncBed(serverLevel, this);
        }
    }

    /**
     * setChanged marks the chunk for saving. sendBlockUpdated with UPDATE_CLIENTS makes the server
     * send getUpdatePacket to tracking clients. The null check covers a block entity not yet
     * placed in a level.
     */
    private void markUpdated() {
        setChanged();
        if (this.level != null) {
            var state = getBlockState();
            this.level.sendBlockUpdated(this.worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing key reads as null, so beds saved without a bond load as unbound.
        this.wolfId = input.read(TAG_WOLF, UUIDUtil.CODEC).orElse(null);
        this.wolfName = input.getStringOr(TAG_WOLF_NAME, "");
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // Writes nothing when unbound, mirroring the read above.
        output.storeNullable(TAG_WOLF, UUIDUtil.CODEC, this.wolfId);
        if (!this.wolfName.isEmpty()) {
            output.putString(TAG_WOLF_NAME, this.wolfName);
        }
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Uses the full save data without id and position, so the client's loadAdditional reads
        // the same wolf keys.
        return saveWithoutMetadata(registries);
    }
}
