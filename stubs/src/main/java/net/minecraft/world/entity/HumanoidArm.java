// Stand-in for Minecraft 1.21.1 (not the real one): HumanoidArm, with only the members this project calls.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT,
    RIGHT
}
