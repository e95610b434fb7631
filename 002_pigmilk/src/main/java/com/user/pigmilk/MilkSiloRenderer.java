/*
 * Draws the silo's content as one tinted box inside the block, its height scaled by how full the
 * entity is. render skips empty silos and computes the height from amount / MAX_AMOUNT. It picks
 * an RGB tint for the stored item and scales the pose stack so that renderBox's unit cube fills
 * the interior. The cube uses the white concrete sprite, so the vertex colour alone sets the
 * visible hue.
 */
package com.user.pigmilk;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.client.Minecraft;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;

import org.joml.Matrix4f;

public class MilkSiloRenderer implements BlockEntityRenderer<MilkSiloBlockEntity> {

    /**
     * The context is not used; the renderer keeps no state.
     */
    public MilkSiloRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void render(MilkSiloBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Skips drawing when either field shows an empty silo.
        if (be.getAmount() <= 0 || be.getStoredItem() == null) return;

        // The fill fraction times 0.98 gives the height; one bucket gives 1/8*0.98 = 0.1225, and a
        // full silo gives 0.98.
        float height = Math.max(0.05f, (be.getAmount() / (float) MilkSiloBlockEntity.MAX_AMOUNT) * 0.98f);
        int color = getMilkColor(be.getStoredItem());

        // Push and pop keep the translate and scale from leaking into other renderers.
        poseStack.pushPose();
        
        // On place à la racine du bloc, sans centrer
        poseStack.translate(0.01, 0.01, 0.01); 
        // On remplit presque tout l'espace disponible (0.98)
        poseStack.scale(0.98f, height, 0.98f);

        // Taken after scaling, so cube corners 0 and 1 land at 0.01 and 0.99 on x and z, and at
        // 0.01 and 0.01+height on y.
        Matrix4f pose = poseStack.last().pose();
        // The solid layer ignores transparency, and the alpha passed later is always 1.
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.solid());
        
        // A white texture from the block atlas, so the tint is not mixed with other colours.
        TextureAtlasSprite sprite = Minecraft.getInstance()
            .getTextureAtlas(InventoryMenu.BLOCK_ATLAS)
            .apply(ResourceLocation.withDefaultNamespace("block/white_concrete"));

        // Splits a 0xRRGGBB value into 0 to 1 floats; for example 0x8B4513 gives r = 139/255 ≈
        // 0.545, g = 69/255 ≈ 0.271, b = 19/255 ≈ 0.075.
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;

        renderBox(consumer, pose, r, g, b, 1.0f, packedLight, packedOverlay, sprite);

        poseStack.popPose();
    }

    /**
     * Returns RGB without alpha. The vanilla milk bucket and any unlisted item both come out
     * white.
     */
    private int getMilkColor(Item item) {
        if (item == PigMilk.PIG_MILK_BUCKET.get()) return 0xFFB6C1;
        if (item == PigMilk.SHEEP_MILK_BUCKET.get()) return 0xEADDCA;
        if (item == PigMilk.GOAT_MILK_BUCKET.get()) return 0xFFFDD0;
        if (item == PigMilk.CAMEL_MILK_BUCKET.get()) return 0x8B4513;
        if (item == PigMilk.LLAMA_MILK_BUCKET.get()) return 0xE6E6FA;
        if (item == PigMilk.CURDLED_MILK_BUCKET.get()) return 0x4E9331;
        if (item == Items.MILK_BUCKET) return 0xFFFFFF;
        return 0xFFFFFF;
    }

    /**
     * Emits 24 vertices as six quads of a unit cube in the pose's local space. Each quad spans the
     * sprite's full UV range and carries an outward normal for its face.
     */
    private void renderBox(VertexConsumer consumer, Matrix4f pose, float r, float g, float b, float a, int light, int overlay, TextureAtlasSprite sprite) {
        // These are the sprite's bounds inside the atlas, so the quads sample only this sprite.
        float u0 = sprite.getU0();
        float u1 = sprite.getU1();
        float v0 = sprite.getV0();
        float v1 = sprite.getV1();

        // Face du haut (Le liquide)
        consumer.addVertex(pose, 0, 1, 0).setColor(r, g, b, a).setUv(u0, v0).setOverlay(overlay).setLight(light).setNormal(0, 1, 0);
        consumer.addVertex(pose, 0, 1, 1).setColor(r, g, b, a).setUv(u0, v1).setOverlay(overlay).setLight(light).setNormal(0, 1, 0);
        consumer.addVertex(pose, 1, 1, 1).setColor(r, g, b, a).setUv(u1, v1).setOverlay(overlay).setLight(light).setNormal(0, 1, 0);
        consumer.addVertex(pose, 1, 1, 0).setColor(r, g, b, a).setUv(u1, v0).setOverlay(overlay).setLight(light).setNormal(0, 1, 0);

        // Face du bas
        consumer.addVertex(pose, 0, 0, 0).setColor(r, g, b, a).setUv(u0, v0).setOverlay(overlay).setLight(light).setNormal(0, -1, 0);
        // The bottom face goes around the square in the opposite order from the top face, matching
        // its opposite normal.
        consumer.addVertex(pose, 1, 0, 0).setColor(r, g, b, a).setUv(u1, v0).setOverlay(overlay).setLight(light).setNormal(0, -1, 0);
        consumer.addVertex(pose, 1, 0, 1).setColor(r, g, b, a).setUv(u1, v1).setOverlay(overlay).setLight(light).setNormal(0, -1, 0);
        consumer.addVertex(pose, 0, 0, 1).setColor(r, g, b, a).setUv(u0, v1).setOverlay(overlay).setLight(light).setNormal(0, -1, 0);

        // Les 4 côtés
        // Nord (Arrière)
        consumer.addVertex(pose, 0, 0, 0).setColor(r, g, b, a).setUv(u0, v1).setOverlay(overlay).setLight(light).setNormal(0, 0, -1);
        // On each side face, v0 is at y=1 and v1 at y=0, so the texture stays upright however tall
        // the box is scaled.
        consumer.addVertex(pose, 0, 1, 0).setColor(r, g, b, a).setUv(u0, v0).setOverlay(overlay).setLight(light).setNormal(0, 0, -1);
        consumer.addVertex(pose, 1, 1, 0).setColor(r, g, b, a).setUv(u1, v0).setOverlay(overlay).setLight(light).setNormal(0, 0, -1);
        consumer.addVertex(pose, 1, 0, 0).setColor(r, g, b, a).setUv(u1, v1).setOverlay(overlay).setLight(light).setNormal(0, 0, -1);

        // Sud (Avant)
        consumer.addVertex(pose, 1, 0, 1).setColor(r, g, b, a).setUv(u1, v1).setOverlay(overlay).setLight(light).setNormal(0, 0, 1);
        consumer.addVertex(pose, 1, 1, 1).setColor(r, g, b, a).setUv(u1, v0).setOverlay(overlay).setLight(light).setNormal(0, 0, 1);
        consumer.addVertex(pose, 0, 1, 1).setColor(r, g, b, a).setUv(u0, v0).setOverlay(overlay).setLight(light).setNormal(0, 0, 1);
        consumer.addVertex(pose, 0, 0, 1).setColor(r, g, b, a).setUv(u0, v1).setOverlay(overlay).setLight(light).setNormal(0, 0, 1);

        // Ouest (Gauche)
        consumer.addVertex(pose, 0, 0, 1).setColor(r, g, b, a).setUv(u0, v1).setOverlay(overlay).setLight(light).setNormal(-1, 0, 0);
        consumer.addVertex(pose, 0, 1, 1).setColor(r, g, b, a).setUv(u0, v0).setOverlay(overlay).setLight(light).setNormal(-1, 0, 0);
        consumer.addVertex(pose, 0, 1, 0).setColor(r, g, b, a).setUv(u1, v0).setOverlay(overlay).setLight(light).setNormal(-1, 0, 0);
        consumer.addVertex(pose, 0, 0, 0).setColor(r, g, b, a).setUv(u1, v1).setOverlay(overlay).setLight(light).setNormal(-1, 0, 0);

        // Est (Droite)
        consumer.addVertex(pose, 1, 0, 0).setColor(r, g, b, a).setUv(u1, v1).setOverlay(overlay).setLight(light).setNormal(1, 0, 0);
        consumer.addVertex(pose, 1, 1, 0).setColor(r, g, b, a).setUv(u1, v0).setOverlay(overlay).setLight(light).setNormal(1, 0, 0);
        consumer.addVertex(pose, 1, 1, 1).setColor(r, g, b, a).setUv(u0, v0).setOverlay(overlay).setLight(light).setNormal(1, 0, 0);
        consumer.addVertex(pose, 1, 0, 1).setColor(r, g, b, a).setUv(u0, v1).setOverlay(overlay).setLight(light).setNormal(1, 0, 0);
    }
}
