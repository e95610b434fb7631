/*
 * Draws cheese golems with a model baked from CHEESE_GOLEM_LAYER, a shadow radius of 0.5 and a
 * layer that renders held items. The texture is chosen per entity from its mold stage: the base
 * texture, or one of three mold textures as the stage rises.
 */
package com.user.pigmilk;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class CheeseGolemRenderer extends MobRenderer<CheeseGolemEntity, CheeseGolemModel<CheeseGolemEntity>> {

    /**
     * The constructor bakes the model from this layer location, so the same location must have a
     * layer definition registered for it.
     */
    public static final ModelLayerLocation CHEESE_GOLEM_LAYER =
            new ModelLayerLocation(
                    ResourceLocation.fromNamespaceAndPath("pigmilk", "cheese_golem"), "main");

    private static final ResourceLocation BASE_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("pigmilk", "textures/entity/cheese_golem.png");

    private static final ResourceLocation MOLD_1_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("pigmilk", "textures/entity/cheese_golem_mold_1.png");
    private static final ResourceLocation MOLD_2_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("pigmilk", "textures/entity/cheese_golem_mold_2.png");
    private static final ResourceLocation MOLD_3_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("pigmilk", "textures/entity/cheese_golem_mold_3.png");

    public CheeseGolemRenderer(EntityRendererProvider.Context context) {
        super(context, new CheeseGolemModel<>(context.bakeLayer(CHEESE_GOLEM_LAYER)), 0.5F);
        // Menambahkan layer agar item yang dipegang ikut dirender
        this.addLayer(new ItemInHandLayer<>(this, context.getItemInHandRenderer()));
    }

    @Override
    public ResourceLocation getTextureLocation(CheeseGolemEntity entity) {
        // Stage 3 and above share the third mold texture. Stage 0 and any negative stage fall
        // through to the base texture.
        int stage = entity.getMoldStage();
        if (stage >= 3) {
            return MOLD_3_TEXTURE;
        } else if (stage == 2) {
            return MOLD_2_TEXTURE;
        } else if (stage == 1) {
            return MOLD_1_TEXTURE;
        }
        return BASE_TEXTURE;
    }
}
