// Stand-in for Minecraft 1.21.1 (not the real one): EntityRenderers, with only the members this project calls.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    /** The game's own renderers for the animals the mods work with; their models are not rebuilt, so they draw no quads. */
    static {
        EntityRendererProvider<Mob> vanilla = context -> new MobRenderer<Mob, EntityModel<Mob>>(context, new EntityModel<>() {
            @Override public void setupAnim(Mob entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}
            @Override public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int color) {}
        }, 0.7F) {
            @Override public ResourceLocation getTextureLocation(Mob entity) { return ResourceLocation.withDefaultNamespace("textures/entity/" + EntityType.getKey(entity.getType()).getPath() + ".png"); }
        };
        for (EntityType<? extends Mob> type : List.of(EntityType.PIG, EntityType.COW, EntityType.SHEEP, EntityType.GOAT, EntityType.CAMEL, EntityType.LLAMA)) register(type, vanilla);
    }

    /** Called by Fabric's EntityRendererRegistry and NeoForge's RegisterRenderers. */
    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) { PROVIDERS.put(type, provider); }
}
