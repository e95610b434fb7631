// Stand-in for Minecraft 1.21.1 (not the real one): LookControl, with only the members this project calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Turns the mob's head (and pitch) towards a point, a limited number of degrees per tick. */
public class LookControl {
    protected final Mob mob;
    protected float yMaxRotSpeed, xMaxRotAngle;
    protected int lookAtCooldown;
    protected double wantedX, wantedY, wantedZ;

    public LookControl(Mob mob) { this.mob = mob; }

    public void setLookAt(Entity e) { setLookAt(e.getX(), eyeY(e), e.getZ()); }
    public void setLookAt(Entity e, float yMaxRotSpeed, float xMaxRotAngle) { setLookAt(e.getX(), eyeY(e), e.getZ(), yMaxRotSpeed, xMaxRotAngle); }
    public void setLookAt(double x, double y, double z) { setLookAt(x, y, z, mob.getHeadRotSpeed(), mob.getMaxHeadXRot()); }

    public void setLookAt(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
        wantedX = x; wantedY = y; wantedZ = z;
        this.yMaxRotSpeed = yMaxRotSpeed;
        this.xMaxRotAngle = xMaxRotAngle;
        lookAtCooldown = 2;
    }

    private static double eyeY(Entity e) { return e instanceof LivingEntity ? e.getEyeY() : (e.getBoundingBox().minY + e.getBoundingBox().maxY) / 2.0; }

    public double getWantedX() { return wantedX; }
    public double getWantedY() { return wantedY; }
    public double getWantedZ() { return wantedZ; }

    /**
     * Unlike the game, this tick does not reset the mob's pitch to zero first, and it does not
     * keep the head yaw within the body's limits while the mob is navigating.
     */
    public void tick() {
        if (lookAtCooldown > 0) {
            lookAtCooldown--;
            double dx = wantedX - mob.getX(), dy = wantedY - mob.getEyeY(), dz = wantedZ - mob.getZ();
            double h = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dy) > 1.0E-5 || h > 1.0E-5) {
                mob.yHeadRot = rotateTowards(mob.yHeadRot, (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0), yMaxRotSpeed);
                mob.setXRot(rotateTowards(mob.getXRot(), (float) -Math.toDegrees(Math.atan2(dy, h)), xMaxRotAngle));
            }
        } else {
            mob.yHeadRot = rotateTowards(mob.yHeadRot, mob.yBodyRot, 10.0F);
        }
    }

    protected float rotateTowards(float from, float to, float maxDelta) {
        float diff = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-maxDelta, Math.min(maxDelta, diff));
    }
}
