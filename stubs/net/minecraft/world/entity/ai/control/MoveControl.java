// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: moves a mob straight toward a wanted position.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MoveControl {
    private final Mob mob;
    private Vec3 wanted = Vec3.ZERO;
    private double speed;
    private boolean moving;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wanted = new Vec3(x, y, z);
        this.speed = speed;
        moving = true;
    }

    /** One step of speed × MOVEMENT_SPEED, only on ticks it was asked; the motion is the step. */
    public void tick() { // host:
        Vec3 step = Vec3.ZERO;
        if (moving) {
            moving = false;
            step = wanted.subtract(mob.position());
            double max = speed * mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
            if (step.length() > max) step = step.normalize().scale(max);
            mob.setPos(mob.getX() + step.x, mob.getY() + step.y, mob.getZ() + step.z);
            if (step.horizontalDistance() > 1.0E-4) {
                float yaw = (float) Math.toDegrees(Math.atan2(step.z, step.x)) - 90;
                mob.setYRot(yaw);
                mob.setYBodyRot(yaw);
            }
        }
        mob.setDeltaMovement(step);
    }
}
