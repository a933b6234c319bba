// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: the entity types in use.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;

/**
 * Types are plain fields, not entries of the game's entity registry, and carry only an id, a size
 * and base health, speed and attack.
 */
public final class EntityTypes {
    public static final EntityType<Wolf> WOLF = new EntityType<>("wolf", Wolf::new, 0.6F, 0.85F, 8, 0.3, 4);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", ItemEntity::new, 0.25F, 0.25F, 1, 0, 0);
    public static final EntityType<Creeper> CREEPER = new EntityType<>("creeper", Creeper::new, 0.6F, 1.7F, 20, 0.25, 0);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", Zombie::new, 0.6F, 1.95F, 20, 0.23, 3);
    public static final EntityType<Piglin> PIGLIN = new EntityType<>("piglin", Piglin::new, 0.6F, 1.95F, 16, 0.35, 5);
    public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN = new EntityType<>("zombified_piglin", ZombifiedPiglin::new, 0.6F, 1.95F, 20, 0.23, 5);
    public static final EntityType<Warden> WARDEN = new EntityType<>("warden", Warden::new, 0.9F, 2.9F, 500, 0.3, 30);
    public static final EntityType<WitherBoss> WITHER = new EntityType<>("wither", WitherBoss::new, 0.9F, 3.5F, 300, 0.6, 2);
    public static final EntityType<EnderDragon> ENDER_DRAGON = new EntityType<>("ender_dragon", EnderDragon::new, 16F, 8F, 200, 0.7, 10);
    public static final EntityType<Player> PLAYER = EntityType.PLAYER;

    private EntityTypes() {
    }
}
