// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a command tree walked word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Follows the first visible child that parses each word; the node reached must have an action. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        Command<S> command;
        do {
            ArgumentBuilder<S, ?> match = null;
            int start = reader.getCursor();
            for (ArgumentBuilder<S, ?> child : children) {
                // Unlike Brigadier, which parses every child and keeps the best result, here the
                // first child that parses wins.
                if (child.getRequirement().test(source) && child.parse(reader, arguments)) {
                    match = child;
                    break;
                }
                reader.setCursor(start);
            }
            if (match == null) {
                throw new CommandSyntaxException((start == 0 ? "Unknown command: " : "Incorrect argument for command: ") + input);
            }
            children = match.getArguments();
            command = match.getCommand();
        } while (reader.canRead(2) && reader.read() == ' ');
        if (reader.canRead(1) || command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        // Redirects and forks are not followed here, unlike Brigadier, which goes on through
        // redirect targets before running.
        return command.run(new CommandContext<>(source, arguments));
    }
}
