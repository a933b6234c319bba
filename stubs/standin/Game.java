// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the game harness: loads the mod once per JVM as a physical client, then makes servers, players and ticks (all host).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;

public final class Game {
    private static Game game;
    /** Each creative tab's stacks in order, mods' included. */
    public final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> tabs = new LinkedHashMap<>();
    public MinecraftServer server;

    public static Game get() {
        return get("com.solvotra.faithfulfangs.FaithfulFangs");
    }

    /** The first call loads the mod, once per JVM. */
    public static synchronized Game get(String modClass) {
        if (game == null) {
            game = new Game();
            try {
                game.load(Class.forName(modClass));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return game;
    }

    private void load(Class<?> modClass) throws ReflectiveOperationException {
        FMLEnvironment.dist = Dist.CLIENT;
        BusGroup modBus = BusGroup.create(modClass.getAnnotation(Mod.class).value());
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBus));
        // Forge's order: blocks, items, then the others as attached (the sort is stable).
        List<DeferredRegister<?>> registers = new ArrayList<>(DeferredRegister.attached());
        registers.sort(Comparator.comparingInt(r -> Registries.BLOCK.equals(r.registry()) ? 0 : Registries.ITEM.equals(r.registry()) ? 1 : 2));
        registers.forEach(DeferredRegister::fire);
        FMLCommonSetupEvent.getBus(modBus).post(new FMLCommonSetupEvent());
        if (FMLEnvironment.dist.isClient()) {
            FMLClientSetupEvent setup = new FMLClientSetupEvent();
            FMLClientSetupEvent.getBus(modBus).post(setup);
            setup.work.forEach(Runnable::run);
            Minecraft.getInstance().bootstrap();
        }
        CreativeModeTabs.tabs().forEach((key, items) -> {
            List<ItemStack> stacks = new ArrayList<>();
            items.forEach(item -> stacks.add(new ItemStack(item)));
            BuildCreativeModeTabContentsEvent.BUS.post(new BuildCreativeModeTabContentsEvent(key, stacks));
            tabs.put(key, stacks);
        });
        newServer();
    }

    public MinecraftServer newServer() {
        server = new MinecraftServer();
        RegisterCommandsEvent.BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        return server;
    }

    /** The client plays as him. */
    public ServerPlayer newPlayer(String name) {
        ServerPlayer player = server.getPlayerList().placeNewPlayer(name);
        Minecraft.getInstance().connect(player);
        return player;
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            Minecraft.getInstance().tick();
        }
    }
}
