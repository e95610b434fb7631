// Stand-in for Minecraft 1.21.1 (not the real one): EntityRenderDispatcher, with only the members this project calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import org.joml.Quaternionf;

/** Builds each entity type's renderer on first use from the registered providers, and draws entities with it. */
public class EntityRenderDispatcher {
    private final EntityRendererProvider.Context context;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    /** The camera's rotation; the host sets it when it places the camera. */
    public final Quaternionf cameraOrientation = new Quaternionf();

    public EntityRenderDispatcher(ItemRenderer itemRenderer, ItemInHandRenderer itemInHandRenderer, EntityModelSet modelSet, Font font) {
        this.context = new EntityRendererProvider.Context(this, itemRenderer, itemInHandRenderer, modelSet, font);
    }

    public Quaternionf cameraOrientation() { return cameraOrientation; }

    /** The renderer for the entity's type, or null when none is registered. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        EntityType<?> type = entity.getType();
        EntityRenderer<?> renderer = renderers.get(type);
        EntityRendererProvider<?> provider = EntityRenderers.PROVIDERS.get(type);
        if (renderer == null && provider != null) renderers.put(type, renderer = provider.create(context));
        return (EntityRenderer<? super T>) renderer;
    }

    /** Draws the entity at (x, y, z) relative to the camera. */
    public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        EntityRenderer<? super E> renderer = getRenderer(entity);
        if (renderer == null) throw new IllegalStateException("No renderer registered for " + entity.getType());
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        renderer.render(entity, yaw, partialTick, poseStack, buffer, light);
        poseStack.popPose();
    }
}
