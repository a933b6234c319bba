// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: ray tests against entities.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** The entity whose box the segment meets nearest its start. */
    public static @Nullable EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter, double maxDistanceSqr) {
        EntityHitResult best = null;
        double bestSqr = maxDistanceSqr;
        for (Entity entity : shooter.level().getEntities(shooter, area, filter)) {
            Vec3 hit = entity.getBoundingBox().clip(from, to).orElse(null);
            if (hit != null && from.distanceToSqr(hit) < bestSqr) {
                bestSqr = from.distanceToSqr(hit);
                best = new EntityHitResult(entity, hit);
            }
        }
        return best;
    }
}
