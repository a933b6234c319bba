// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: which side a packet travels to.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_CLIENT, PLAY_TO_SERVER
}
