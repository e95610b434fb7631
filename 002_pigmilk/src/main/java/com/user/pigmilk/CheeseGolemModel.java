/*
 * Builds the golem's part tree once and poses it on every frame. createBodyLayer defines the named
 * parts, and the constructor fetches the animated ones from the baked root by those same names, so
 * a renamed part must change in both places. setupAnim sets the head, limb and root transforms
 * from walk and look inputs and two entity flags. translateToHand then reuses the root and arm
 * transforms, so held items follow those poses.
 */
package com.user.pigmilk;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/**
 * A small two-legged golem, 21 pixels tall to match the 1.35-block hit box: head, body, two
 * arms and two legs, all directly under root.
 */
public class CheeseGolemModel<T extends CheeseGolemEntity> extends HierarchicalModel<T> implements ArmedModel {
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    public CheeseGolemModel(ModelPart root) {
        this.root = root;
        // The body is not fetched because setupAnim never moves it.
        this.head = root.getChild("head");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    /**
     * The ground is at y 24. Legs run from 18 to 24, the body from 10 to 18 and the head from 3
     * to 10.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition parts = mesh.getRoot();
        // Each pivot sits at the joint, so rotations turn the part there. The head box runs from
        // -7 to 0 above its pivot at 10, so it turns at the neck.
        parts.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-3.5F, -7.0F, -3.5F, 7.0F, 7.0F, 7.0F, CubeDeformation.NONE),
                PartPose.offset(0.0F, 10.0F, 0.0F));
        parts.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 14).addBox(-4.0F, 0.0F, -3.0F, 8.0F, 8.0F, 6.0F, CubeDeformation.NONE),
                PartPose.offset(0.0F, 10.0F, 0.0F));
        // The box runs from -2 to 0 on x, and with the offset of -4 it spans -6 to -4. That places
        // the arm just outside the body edge, with its pivot at the shoulder at height 11.
        parts.addOrReplaceChild("right_arm", CubeListBuilder.create()
                        .texOffs(32, 0).addBox(-2.0F, -1.0F, -1.5F, 2.0F, 7.0F, 3.0F, CubeDeformation.NONE),
                PartPose.offset(-4.0F, 11.0F, 0.0F));
        parts.addOrReplaceChild("left_arm", CubeListBuilder.create()
                        .texOffs(32, 10).addBox(0.0F, -1.0F, -1.5F, 2.0F, 7.0F, 3.0F, CubeDeformation.NONE),
                PartPose.offset(4.0F, 11.0F, 0.0F));
        // The pivot at the hip, 18, makes xRot swing each leg from its top. A width of 3 at x -2
        // spans -3.5 to -0.5.
        parts.addOrReplaceChild("right_leg", CubeListBuilder.create()
                        .texOffs(0, 28).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 6.0F, 3.0F, CubeDeformation.NONE),
                PartPose.offset(-2.0F, 18.0F, 0.0F));
        parts.addOrReplaceChild("left_leg", CubeListBuilder.create()
                        .texOffs(16, 28).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 6.0F, 3.0F, CubeDeformation.NONE),
                PartPose.offset(2.0F, 18.0F, 0.0F));
        // On the 64 by 64 texture, a box of width w, height h and depth d takes 2(w+d) by d+h
        // pixels. For example, the head takes 28 by 14 from (0,0) and the body takes 28 by 14 from
        // (0,14).
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public ModelPart root() {
        return this.root;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Converts degrees to radians, so a yaw of 90 becomes about 1.571.
        this.head.yRot = netHeadYaw * ((float) Math.PI / 180F);
        this.head.xRot = headPitch * ((float) Math.PI / 180F);

        // The cosine lies in [-1, 1], so at full limbSwingAmount the legs reach ±1.4 radians. The
        // arms move at half that amount, opposite to the leg on the same side.
        float swing = Mth.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        this.rightLeg.xRot = swing;
        this.leftLeg.xRot = -swing;
        this.rightArm.xRot = -swing * 0.5F;
        this.leftArm.xRot = swing * 0.5F;

        // Reaching into a chest: both arms held straight forward.
        if (entity.isInteractingChest()) {
            // Minus a quarter turn points the arm straight ahead. It comes after the walk swing,
            // so it overrides that swing.
            this.rightArm.xRot = -1.5707964F;
            this.leftArm.xRot = -1.5707964F;
        }

        // Resting: the whole golem lies on its back on the ground, centred on its position.
        if (entity.isLayingDown()) {
            this.root.xRot = -1.5707964F;
            this.root.y = 20.5F;
            this.root.z = 13.5F;
        } else {
            // The root values persist between calls, so without this reset a golem would stay
            // tilted after it stops resting.
            this.root.xRot = 0.0F;
            this.root.y = 0.0F;
            this.root.z = 0.0F;
        }
    }

    /**
     * The arm is 4 pixels shorter than a player's, so the held item is moved up by that much.
     */
    @Override
    public void translateToHand(HumanoidArm arm, PoseStack poseStack) {
        // The root transform is applied first, then the arm's, so the held item follows both the
        // resting tilt and the arm swing.
        this.root.translateAndRotate(poseStack);
        (arm == HumanoidArm.LEFT ? this.leftArm : this.rightArm).translateAndRotate(poseStack);
        poseStack.translate(0.0, -4.0 / 16.0, 0.0);
    }
}
