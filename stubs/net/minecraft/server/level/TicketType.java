// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: why a chunk is kept loaded.
package net.minecraft.server.level;

public record TicketType(String name) {
    public static final TicketType PORTAL = new TicketType("portal");
}
