// Stand-in for Minecraft 1.21.1 (not the real one): HumanoidModel, with only the members this project calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends AgeableListModel<T> implements ArmedModel, HeadedModel {
    public final ModelPart head, body, rightArm, leftArm, rightLeg, leftLeg;

    public HumanoidModel(ModelPart root) {
        head = root.getChild("head");
        body = root.getChild("body");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    /** A 32-unit-tall biped: 8-unit head, 12-unit body, arms and legs; yOffset lowers every part. */
    public static MeshDefinition createMesh(CubeDeformation grow, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Builds no hat part, unlike Minecraft, whose humanoid mesh also has a hat slightly larger
        // than the head and renders it with the body parts.
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4, -8, -4, 8, 8, 8, grow), PartPose.offset(0, yOffset, 0));
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 16).addBox(-4, 0, -2, 8, 12, 4, grow), PartPose.offset(0, yOffset, 0));
        root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(40, 16).addBox(-3, -2, -2, 4, 12, 4, grow), PartPose.offset(-5, 2 + yOffset, 0));
        root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(40, 16).addBox(-1, -2, -2, 4, 12, 4, grow), PartPose.offset(5, 2 + yOffset, 0));
        root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 16).addBox(-2, 0, -2, 4, 12, 4, grow), PartPose.offset(-1.9F, 12 + yOffset, 0));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 16).addBox(-2, 0, -2, 4, 12, 4, grow), PartPose.offset(1.9F, 12 + yOffset, 0));
        return mesh;
    }

    @Override
    protected Iterable<ModelPart> headParts() { return List.of(head); }

    @Override
    protected Iterable<ModelPart> bodyParts() { return List.of(body, rightArm, leftArm, rightLeg, leftLeg); }

    /** Head follows the look; arms and legs swing in opposite pairs with the walk. */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.yRot = (float) Math.toRadians(netHeadYaw);
        head.xRot = (float) Math.toRadians(headPitch);
        // Covers only walking and head look, unlike Minecraft, which also poses sneaking, riding,
        // attacking, held items and idle arm bobbing.
        float swing = (float) Math.cos(limbSwing * 0.6662F), opposite = (float) Math.cos(limbSwing * 0.6662F + Math.PI);
        rightArm.xRot = opposite * limbSwingAmount;
        leftArm.xRot = swing * limbSwingAmount;
        rightLeg.xRot = swing * 1.4F * limbSwingAmount;
        leftLeg.xRot = opposite * 1.4F * limbSwingAmount;
    }

    @Override
    public void translateToHand(HumanoidArm arm, PoseStack poseStack) { (arm == HumanoidArm.LEFT ? leftArm : rightArm).translateAndRotate(poseStack); }

    @Override
    public ModelPart getHead() { return head; }
}
