// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: renderer registration.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class EntityRenderersEvent {
    public static final class RegisterRenderers {
        public static final EventBus<RegisterRenderers> BUS = new EventBus<>();
        public final Map<Object, Object> renderers = new HashMap<>(); // host:

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type,
                EntityRendererProvider<T> provider) {
            // Builds the renderer at once, with a blank context. Forge only records the provider,
            // and the renderer is made later when resources load.
            renderers.put(type, provider.create(new EntityRendererProvider.Context()));
        }

        public <T extends BlockEntity, S extends BlockEntityRenderState> void registerBlockEntityRenderer(
                BlockEntityType<? extends T> type, BlockEntityRendererProvider<T, S> provider) {
            renderers.put(type, provider.create(new BlockEntityRendererProvider.Context()));
        }
    }
}
