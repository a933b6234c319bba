// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: random walkable spots near a mob.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class DefaultRandomPos {
    private DefaultRandomPos() {
    }

    public static @Nullable Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
        return find(mob, horizontal, vertical, null);
    }

    public static @Nullable Vec3 getPosAway(PathfinderMob mob, int horizontal, int vertical, Vec3 away) {
        return find(mob, horizontal, vertical, mob.position().subtract(away));
    }

    /** Ten random columns; in each, the highest walkable spot within the vertical range. */
    private static @Nullable Vec3 find(PathfinderMob mob, int h, int v, @Nullable Vec3 direction) {
        for (int i = 0; i < 10; i++) {
            int dx = mob.getRandom().nextIntBetweenInclusive(-h, h), dz = mob.getRandom().nextIntBetweenInclusive(-h, h);
            if (direction != null && dx * direction.x + dz * direction.z <= 0) continue;
            for (int dy = v; dy >= -v; dy--) {
                BlockPos p = mob.blockPosition().offset(dx, dy, dz);
                if (WalkNodeEvaluator.getPathTypeStatic(mob, p) == PathType.WALKABLE) return Vec3.atBottomCenterOf(p);
            }
        }
        return null;
    }
}
