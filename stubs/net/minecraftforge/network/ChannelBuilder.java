// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: builds a named channel.
package net.minecraftforge.network;

import net.minecraft.resources.Identifier;

public final class ChannelBuilder {
    private final Identifier name;
    private int version;

    private ChannelBuilder(Identifier name) {
        this.name = name;
    }

    public static ChannelBuilder named(Identifier name) {
        return new ChannelBuilder(name);
    }

    public ChannelBuilder networkProtocolVersion(int version) {
        this.version = version;
        return this;
    }

    public SimpleChannel simpleChannel() {
        return new SimpleChannel(name, version);
    }
}
