// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the vanilla component kinds in use.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.animal.wolf.WolfSoundVariant;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraftforge.registries.DeferredRegister;

import org.jspecify.annotations.Nullable;

public final class DataComponents {
    private static final Map<Identifier, DataComponentType<?>> VANILLA = new HashMap<>();
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.INT);
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", Codec.INT);
    public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.INT);
    /**
     * Vanilla gives this kind and the five below it codecs and saves them on stacks; here they
     * have none, so persistent() drops them.
     */
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", null);
    public static final DataComponentType<Rarity> RARITY = register("rarity", null);
    public static final DataComponentType<TagKey<DamageType>> DAMAGE_RESISTANT = register("damage_resistant", null);
    public static final DataComponentType<Equippable> EQUIPPABLE = register("equippable", null);
    public static final DataComponentType<SoundEvent> BREAK_SOUND = register("break_sound", null);
    public static final DataComponentType<Holder<WolfSoundVariant>> WOLF_SOUND_VARIANT = register("wolf/sound_variant", null);

    private static <T> DataComponentType<T> register(String name, @Nullable Codec<T> codec) {
        DataComponentType<T> type = DataComponentType.<T>builder().persistent(codec).build();
        // Vanilla adds each kind to the built-in component registry; here they go only into this
        // map.
        VANILLA.put(Identifier.withDefaultNamespace(name), type);
        return type;
    }

    /** The kinds a stack saves, by id: the vanilla ones and those mods registered. */
    public static Map<Identifier, DataComponentType<?>> persistent() { // host:
        Map<Identifier, DataComponentType<?>> types = new HashMap<>(VANILLA);
        for (DeferredRegister<?> register : DeferredRegister.attached()) {
            if (register.registry().equals(Registries.DATA_COMPONENT_TYPE)) {
                register.getEntries().forEach(o -> types.put(o.getId(), (DataComponentType<?>) o.get()));
            }
        }
        types.values().removeIf(t -> t.codec() == null);
        return types;
    }
}
