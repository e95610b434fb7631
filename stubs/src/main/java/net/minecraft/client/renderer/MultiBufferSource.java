// Stand-in for Minecraft 1.21.1 (not the real one): MultiBufferSource, with only the members this project calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.gui.Font;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /** Records a frame: the vertices per render type, plus the texts and items drawn (with the pose they were drawn at). */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
        public final List<Text> texts = new ArrayList<>();
        public final List<Item> items = new ArrayList<>();

        @Override
        public BufferBuilder getBuffer(RenderType renderType) { return buffers.computeIfAbsent(renderType, t -> new BufferBuilder()); }

        public record Text(String text, float x, float y, int color, Font.DisplayMode mode, int backgroundColor, Matrix4f pose) {}

        public record Item(ItemStack stack, ItemDisplayContext context, Matrix4f pose, int light) {}
    }
}
