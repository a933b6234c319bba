// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a level's chunk tickets; a ticket loads its chunk on the next tick.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    final Set<Long> tickets = new LinkedHashSet<>();

    /** Only the ticket's own chunk is loaded here; the radius is not modelled. */
    public void addTicketWithRadius(TicketType type, ChunkPos pos, int radius) {
        tickets.add(pos.pack());
    }
}
