// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: hands the mod its bus group.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.bus.BusGroup;

public record FMLJavaModLoadingContext(BusGroup getModBusGroup) {
}
