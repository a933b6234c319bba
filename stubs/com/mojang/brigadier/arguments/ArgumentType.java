// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the kind of value an argument reads.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException; // host:
}
