// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a netty buffer over another, with game helpers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;

public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public int readVarInt() {
        return ByteBufCodecs.VAR_INT.decode(this);
    }

    public FriendlyByteBuf writeVarInt(int v) {
        ByteBufCodecs.VAR_INT.encode(this, v);
        return this;
    }

    public Identifier readIdentifier() {
        return Identifier.parse(ByteBufCodecs.STRING_UTF8.decode(this));
    }

    public FriendlyByteBuf writeIdentifier(Identifier id) {
        ByteBufCodecs.STRING_UTF8.encode(this, id.toString());
        return this;
    }

    public BlockPos readBlockPos() {
        // Vanilla packs a position into one long; this stub writes three ints, so its bytes differ
        // from vanilla's.
        return new BlockPos(readInt(), readInt(), readInt());
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        writeInt(pos.getX()).writeInt(pos.getY()).writeInt(pos.getZ());
        return this;
    }
}
