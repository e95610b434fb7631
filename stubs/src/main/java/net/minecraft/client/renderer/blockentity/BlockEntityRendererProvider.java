// Stand-in for Minecraft 1.21.1 (not the real one): BlockEntityRendererProvider, with only the members this project calls.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    class Context {
        private final ItemRenderer itemRenderer;
        private final EntityModelSet modelSet;
        private final Font font;

        /**
         * The game's Context also carries the block entity, block and entity render dispatchers;
         * this stub holds only an item renderer, model set and font.
         */
        public Context(ItemRenderer itemRenderer, EntityModelSet modelSet, Font font) { this.itemRenderer = itemRenderer; this.modelSet = modelSet; this.font = font; }

        public ItemRenderer getItemRenderer() { return itemRenderer; }

        public ModelPart bakeLayer(ModelLayerLocation layer) { return modelSet.bakeLayer(layer); }

        public Font getFont() { return font; }
    }
}
