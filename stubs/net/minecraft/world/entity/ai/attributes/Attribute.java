// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: an attribute kind.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id) {
}
