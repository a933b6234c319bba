// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: an NBT value.
package net.minecraft.nbt;

public interface Tag {
    default Tag copy() {
        return this;
    }

    record Value(Object value) implements Tag {
    }
}
