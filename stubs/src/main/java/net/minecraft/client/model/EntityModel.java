// Stand-in for Minecraft 1.21.1 (not the real one): EntityModel, with only the members this project calls.
package net.minecraft.client.model;

import java.util.function.Function;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> extends Model {
    protected EntityModel() { this(RenderType::entityCutoutNoCull); }

    protected EntityModel(Function<ResourceLocation, RenderType> renderType) { super(renderType); }

    /** Poses the parts for this frame; angles in degrees for the head, ticks for age. */
    public abstract void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);
}
