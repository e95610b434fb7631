// Stand-in for Minecraft 1.21.1 (not the real one): EntityModelSet, with only the members this project calls.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    /** Layer definitions by location: vanilla's, plus those the loaders register for the mod. */
    public static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new HashMap<>();

    static {
        registerLayer(ModelLayers.ZOMBIE, () -> LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64));
    }

    /** Called by Fabric's EntityModelLayerRegistry and NeoForge's RegisterLayerDefinitions. */
    public static void registerLayer(ModelLayerLocation location, Supplier<LayerDefinition> definition) { LAYERS.put(location, definition); }

    public ModelPart bakeLayer(ModelLayerLocation location) {
        Supplier<LayerDefinition> definition = LAYERS.get(location);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
        return definition.get().bakeRoot();
    }
}
