// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: how a kind of saved data is named, made and encoded.
package net.minecraft.world.level.saveddata;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.util.datafix.DataFixTypes;

import org.jspecify.annotations.Nullable;

public record SavedDataType<T extends SavedData>(Identifier id, Supplier<T> constructor, Codec<T> codec,
        @Nullable DataFixTypes dataFixType) {
}
