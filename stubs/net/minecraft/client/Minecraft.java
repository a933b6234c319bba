// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the client, as one server player.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public ClientLevel level;
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public HitResult hitResult;
    private final TextureManager textureManager = new TextureManager();
    private final ResourceManager resourceManager = new ResourceManager() {
    };
    private final Map<ServerLevel, ClientLevel> levels = new HashMap<>();
    private final EntityRenderersEvent.RegisterRenderers registered = new EntityRenderersEvent.RegisterRenderers();
    private final RegisterClientReloadListenersEvent reload = new RegisterClientReloadListenersEvent();
    private ServerPlayer connected;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public void bootstrap() { // host:
        EntityRenderersEvent.RegisterRenderers.BUS.post(registered);
        RegisterClientReloadListenersEvent.BUS.post(reload);
    }

    public void connect(ServerPlayer serverPlayer) { // host:
        connected = serverPlayer;
        level = levelOf(serverPlayer.level());
        player = new LocalPlayer(level, serverPlayer);
        gameMode = new MultiPlayerGameMode();
    }

    public ServerPlayer connectedPlayer() { // host:
        return connected;
    }

    /**
     * Keeps one cached ClientLevel per ServerLevel, whereas the game's client holds only the level
     * it is currently in.
     */
    private ClientLevel levelOf(ServerLevel from) {
        return levels.computeIfAbsent(from, ClientLevel::new);
    }

    public void tick() { // host:
        if (connected != null) {
            // Follows the player; syncs the open menu as the server tick would.
            level = levelOf(connected.level());
            connected.containerMenu.broadcastChanges();
        }
        if (gui.screen != null) gui.screen.tick();
    }

    /** Picks the looked-at block; extracts and submits each block entity and entity. */
    public SubmitNodeCollector renderFrame() { // host:
        SubmitNodeCollector out = new SubmitNodeCollector();
        // Reach and partial tick are fixed at 4.5 and 1.0 in this stub, while the game uses the
        // player's interaction range and the frame's real partial tick.
        hitResult = connected.pick(4.5, 1.0F, false);
        CameraRenderState camera = new CameraRenderState();
        camera.pos = connected.getEyePosition();
        // Every block entity and entity that has a registered renderer is submitted, without the
        // frustum or distance culling the game applies.
        for (BlockEntity be : level.blockEntityCopies()) {
            if (registered.renderers.get(be.getType()) instanceof BlockEntityRenderer renderer) {
                var state = renderer.createRenderState();
                renderer.extractRenderState(be, state, 1.0F, camera.pos, null);
                renderer.submit(state, at(be.getBlockPos().getX(), be.getBlockPos().getY(), be.getBlockPos().getZ()),
                        out, camera);
            }
        }
        for (Entity entity : level.getAllEntities()) {
            if (registered.renderers.get(entity.getType()) instanceof EntityRenderer renderer) {
                var state = renderer.createRenderState();
                renderer.extractRenderState(entity, state, 1.0F);
                renderer.submit(state, at(entity.getX(), entity.getY(), entity.getZ()), out, camera);
            }
        }
        return out;
    }

    /**
     * Translates to absolute world coordinates, whereas the game's renderers translate relative to
     * the camera position.
     */
    private static PoseStack at(double x, double y, double z) {
        PoseStack pose = new PoseStack();
        pose.translate(x, y, z);
        return pose;
    }

    public void reloadResources() { // host:
        reload.listeners.forEach(listener -> listener.onResourceManagerReload(resourceManager));
    }

    /** Builds and syncs the client menu, then opens its screen. */
    public void openMenuFromServer(ServerPlayer to, AbstractContainerMenu menu, RegistryFriendlyByteBuf buf,
            Component title) { // host:
        if (to != connected) return;
        menu.clientCopy = menu.getType().create(menu.containerId, player.getInventory(), buf);
        menu.broadcastChanges();
        player.containerMenu = menu.clientCopy;
        gui.setScreen(MenuScreens.create(menu.clientCopy, player.getInventory(), title));
    }

    public void closeContainerFromServer(ServerPlayer to) { // host:
        if (to != connected) return;
        player.containerMenu = player.inventoryMenu;
        if (gui.screen instanceof AbstractContainerScreen) gui.setScreen(null);
    }

    public void handleBlockEntityData(ServerLevel from, ClientboundBlockEntityDataPacket packet) { // host:
        levelOf(from).receive(packet);
    }
}
