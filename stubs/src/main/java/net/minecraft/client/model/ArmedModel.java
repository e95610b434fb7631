// Stand-in for Minecraft 1.21.1 (not the real one): ArmedModel, with only the members this project calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.entity.HumanoidArm;

public interface ArmedModel {
    /** Moves the pose to the given arm, so a held item follows it. */
    void translateToHand(HumanoidArm arm, PoseStack poseStack);
}
