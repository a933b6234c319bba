// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: loads the mod named by args[0] and prints what it registered (all host).
package standin;

import net.minecraftforge.network.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) {
        Game game = Game.get(args[0]);
        for (DeferredRegister<?> register : DeferredRegister.attached()) {
            System.out.println("registry " + register.registry().identifier() + ":");
            register.getEntries().forEach(entry -> System.out.println("  " + entry.getId()));
        }
        game.tabs.forEach((key, stacks) -> {
            System.out.println("creative tab " + key.identifier() + ":");
            stacks.forEach(stack -> System.out.println("  " + stack.getItem()));
        });
        for (SimpleChannel channel : SimpleChannel.ALL) {
            System.out.println("channel " + channel.name + " (protocol " + channel.version + "):");
            channel.messages.values().forEach(m -> System.out.println("  " + m.type.getSimpleName() + " " + m.direction));
        }
    }
}
