// Stand-in for Minecraft 1.21.1 (not the real one): AbstractZombieModel, with only the members this project calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Monster;

public abstract class AbstractZombieModel<T extends Monster> extends HumanoidModel<T> {
    protected AbstractZombieModel(ModelPart root) { super(root); }

    /** Zombies hold both arms out in front, raised higher while they are after a target. */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        float reach = isAggressive(entity) ? -1.8F : -1.5F;
        rightArm.xRot = reach;
        leftArm.xRot = reach;
    }

    public abstract boolean isAggressive(T entity);
}
