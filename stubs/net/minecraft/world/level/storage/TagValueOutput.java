// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: writes into a new compound tag.
package net.minecraft.world.level.storage;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public final class TagValueOutput extends CompoundTag {
    public static TagValueOutput createWithContext(ProblemReporter reporter, HolderLookup.Provider registries) {
        return new TagValueOutput();
    }

    public CompoundTag buildResult() {
        return copy();
    }
}
