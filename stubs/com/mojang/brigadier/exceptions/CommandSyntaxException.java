// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a command line that does not parse, with a plain message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { // host:
        super(message);
    }
}
