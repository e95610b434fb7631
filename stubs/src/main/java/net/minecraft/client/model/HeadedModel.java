// Stand-in for Minecraft 1.21.1 (not the real one): HeadedModel, with only the members this project calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public interface HeadedModel {
    ModelPart getHead();
}
