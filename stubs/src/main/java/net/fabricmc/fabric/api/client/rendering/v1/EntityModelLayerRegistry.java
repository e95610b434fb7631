// Stand-in for Fabric Loader / Fabric API (not the real one): EntityModelLayerRegistry, with only the members this project calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public final class EntityModelLayerRegistry {
    private EntityModelLayerRegistry() {}

    public static void registerModelLayer(ModelLayerLocation modelLayer, TexturedModelDataProvider provider) {
        EntityModelSet.registerLayer(modelLayer, provider::createModelData);
    }

    @FunctionalInterface
    public interface TexturedModelDataProvider {
        LayerDefinition createModelData();
    }
}
