// Stand-in for Minecraft 1.21.1 (not the real one): MoveControl, with only the members this project calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Turns the mob towards the wanted position and walks it forward at speed modifier × MOVEMENT_SPEED; jumps up ledges. */
public class MoveControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ, speedModifier;
    protected boolean moving;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x; wantedY = y; wantedZ = z; speedModifier = speed;
        moving = true;
    }

    public double getWantedX() { return wantedX; }
    public double getWantedY() { return wantedY; }
    public double getWantedZ() { return wantedZ; }

    public void tick() {
        if (!moving) { mob.setZza(0.0F); return; }
        moving = false;
        double dx = wantedX - mob.getX(), dy = wantedY - mob.getY(), dz = wantedZ - mob.getZ();
        if (dx * dx + dy * dy + dz * dz < 2.5E-7) { mob.setZza(0.0F); return; }
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        mob.setYRot(rotlerp(mob.getYRot(), yaw, 90.0F));
        mob.setSpeed((float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
        if ((dy > mob.maxUpStep() && dx * dx + dz * dz < Math.max(1.0F, mob.getBbWidth())) || (mob.horizontalCollision && mob.onGround()))
            mob.getJumpControl().jump();
    }

    protected float rotlerp(float from, float to, float maxChange) {
        float diff = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-maxChange, Math.min(maxChange, diff));
    }
}
