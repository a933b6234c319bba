// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: an entity kind: factory, size, attributes.
package net.minecraft.world.entity;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("player", null, 0.6F, 1.8F, 20, 0.1, 1);
    final String id;
    final float width;
    final float height;
    final Map<Holder<Attribute>, Double> defaults;
    private final EntityFactory<T> factory;

    EntityType(String id, EntityFactory<T> factory, float width, float height, double health, double speed, double attack) {
        this.id = id;
        this.factory = factory;
        this.width = width;
        this.height = height;
        // Every type gets safe fall distance 3 and follow range 16; the game's defaults differ by
        // kind.
        defaults = Map.of(Attributes.MAX_HEALTH, health, Attributes.MOVEMENT_SPEED, speed, Attributes.ATTACK_DAMAGE, attack,
                Attributes.SAFE_FALL_DISTANCE, 3.0, Attributes.FOLLOW_RANGE, 16.0);
    }

    public T create(Level level) { // host:
        return factory.create(this, level);
    }

    /** A new entity loaded from saved data; empty when the data can't be read. */
    public static <T extends Entity> Optional<T> create(EntityType<T> type, ValueInput in, Level level, EntitySpawnReason reason) {
        // The type is given here; the game reads it from the data's id.
        T entity = type.create(level);
        try {
            entity.load(in);
        } catch (RuntimeException e) {
            return Optional.empty();
        }
        return Optional.of(entity);
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
