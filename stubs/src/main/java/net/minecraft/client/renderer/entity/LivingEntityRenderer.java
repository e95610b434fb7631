// Stand-in for Minecraft 1.21.1 (not the real one): LivingEntityRenderer, with only the members this project calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLivingEvent;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean addLayer(RenderLayer<T, M> layer) { return layers.add(layer); }

    @Override
    public M getModel() { return model; }

    /**
     * Turns to the body's yaw, applies scale(), flips into model space (y down, 24 units = 1.5 blocks),
     * poses the model and draws it with the texture's render type, then each layer.
     * The walk swing comes from the horizontal speed. NeoForge's RenderLivingEvent.Pre comes first (its pose
     * changes stay for the whole drawing, name tag included; cancelling skips it) and .Post last.
     */
    @Override
    public void render(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTick, poseStack, buffer, light)).isCanceled()) return;
        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - entity.yBodyRot));
        scale(entity, poseStack, partialTick);
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.501F, 0.0F);
        Vec3 motion = entity.getDeltaMovement();
        float age = entity.tickCount + partialTick;
        float swingAmount = Math.min(1.0F, (float) Math.sqrt(motion.x * motion.x + motion.z * motion.z) * 4.0F);
        float swing = age * swingAmount;
        float headYaw = entity.yHeadRot - entity.yBodyRot, headPitch = entity.getXRot();
        model.setupAnim(entity, swing, swingAmount, age, headYaw, headPitch);
        model.renderToBuffer(poseStack, buffer.getBuffer(model.renderType(getTextureLocation(entity))), light, OverlayTexture.NO_OVERLAY);
        for (RenderLayer<T, M> layer : layers) layer.render(poseStack, buffer, light, entity, swing, swingAmount, partialTick, age, headYaw, headPitch);
        poseStack.popPose();
        super.render(entity, yaw, partialTick, poseStack, buffer, light);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partialTick, poseStack, buffer, light));
    }

    protected void scale(T entity, PoseStack poseStack, float partialTick) {}
}
