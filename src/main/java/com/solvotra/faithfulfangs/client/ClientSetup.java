/*
 * Hooks client-only setup onto the mod's event buses: the wolf panel screen binding at client
 * setup, the dog bed and wolf renderers, and the closed-eyes texture reload listener. register
 * must run with the mod bus group before these events fire, or none of the listeners take effect.
 */
package com.solvotra.faithfulfangs.client;

import com.solvotra.faithfulfangs.client.wolf.ClosedEyesTextures;
import com.solvotra.faithfulfangs.client.wolf.CurlingWolfRenderer;
import com.solvotra.faithfulfangs.registry.ModBlockEntities;
import com.solvotra.faithfulfangs.registry.ModMenuTypes;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.entity.EntityTypes;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-only registration (screens, renderers, reload listeners).
 */
public final class ClientSetup {
    private ClientSetup() {
    }

    public static void register(BusGroup modBusGroup) {
        FMLClientSetupEvent.getBus(modBusGroup).addListener(ClientSetup::onClientSetup);
        EntityRenderersEvent.RegisterRenderers.BUS.addListener(ClientSetup::onRegisterRenderers);
        RegisterClientReloadListenersEvent.BUS.addListener(event ->
                event.registerReloadListener(ClosedEyesTextures.INSTANCE));
    }

    private static void onClientSetup(FMLClientSetupEvent event) {
        // MenuScreens.register is deferred with enqueueWork so it runs on the main thread rather
        // than during parallel setup.
        event.enqueueWork(() -> MenuScreens.register(ModMenuTypes.WOLF_PANEL.get(), WolfPanelScreen::new));
    }

    private static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.DOG_BED.get(), DogBedRenderer::new);

        // Replaces the renderer for every wolf, tamed or not.
        event.registerEntityRenderer(EntityTypes.WOLF, CurlingWolfRenderer::new);
    }
}
