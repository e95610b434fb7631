/*
 * Renders a silo's contents as a tinted box inside the block, with its height following the fill
 * level. method_3569 returns early when the silo is empty and picks an RGB colour through
 * getMilkColor. It then scales the pose so a unit cube fits the block with a small margin. Finally
 * it passes the matrix, colour and sprite to renderBox, which emits six quads of a 0 to 1 cube, so
 * all sizing comes from the pose transform.
 */
package com.user.pigmilk;

import net.minecraft.class_1058;
import net.minecraft.class_1723;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

import org.joml.Matrix4f;

public class MilkSiloRenderer implements class_827<MilkSiloBlockEntity> {

    public MilkSiloRenderer(class_5614.class_5615 context) {}

    @Override
    public void method_3569(MilkSiloBlockEntity be, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight, int packedOverlay) {
        if (be.getAmount() <= 0 || be.getStoredItem() == null) return;

        // Fill is amount over MAX_AMOUNT, times 0.98: 8 gives 0.98, 4 gives 0.49 and 1 gives
        // 0.1225, with 0.05 as the floor.
        float height = Math.max(0.05f, (be.getAmount() / (float) MilkSiloBlockEntity.MAX_AMOUNT) * 0.98f);
        int color = getMilkColor(be.getStoredItem());

        // Pushed here and popped at the end so the translate and scale do not carry into later
        // drawing on the same pose stack.
        poseStack.method_22903();
        
        // On place à la racine du bloc, sans centrer
        poseStack.method_22904(0.01, 0.01, 0.01); 
        // On remplit presque tout l'espace disponible (0.98)
        poseStack.method_22905(0.98f, height, 0.98f);

        Matrix4f pose = poseStack.method_23760().method_23761();
        class_4588 consumer = bufferSource.getBuffer(class_1921.method_23577());
        
        // The sprite is looked up from the class_1723.field_21668 atlas on every call, and
        // renderBox reads only its u and v bounds.
        class_1058 sprite = class_310.method_1551()
            .method_1549(class_1723.field_21668)
            .apply(class_2960.method_60656("block/white_concrete"));

        // Splits the 24-bit colour into channels from 0 to 1. For example, 0x8B4513 gives 139/255
        // ≈ 0.545, 69/255 ≈ 0.271 and 19/255 ≈ 0.075, and alpha is passed as a fixed 1.0.
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;

        renderBox(consumer, pose, r, g, b, 1.0f, packedLight, packedOverlay, sprite);

        poseStack.method_22909();
    }

    /**
     * Matches by item identity and returns plain RGB with no alpha byte. class_1802.field_8103 and
     * any unlisted item both get 0xFFFFFF.
     */
    private int getMilkColor(class_1792 item) {
        if (item == PigMilkFabric.PIG_MILK_BUCKET) return 0xFFB6C1;
        if (item == PigMilkFabric.SHEEP_MILK_BUCKET) return 0xEADDCA;
        if (item == PigMilkFabric.GOAT_MILK_BUCKET) return 0xFFFDD0;
        if (item == PigMilkFabric.CAMEL_MILK_BUCKET) return 0x8B4513;
        if (item == PigMilkFabric.LLAMA_MILK_BUCKET) return 0xE6E6FA;
        if (item == PigMilkFabric.CURDLED_MILK_BUCKET) return 0x4E9331;
        if (item == class_1802.field_8103) return 0xFFFFFF;
        return 0xFFFFFF;
    }

    /**
     * Each vertex chains position, colour, UV, overlay, light and normal in that order. Every face
     * lists its four corners in order around its edge. Positions stay in the unit cube, and the
     * scaled pose stretches them into place.
     */
    private void renderBox(class_4588 consumer, Matrix4f pose, float r, float g, float b, float a, int light, int overlay, class_1058 sprite) {
        float u0 = sprite.method_4594();
        float u1 = sprite.method_4577();
        float v0 = sprite.method_4593();
        float v1 = sprite.method_4575();

        // Face du haut (Le liquide)
        consumer.method_22918(pose, 0, 1, 0).method_22915(r, g, b, a).method_22913(u0, v0).method_22922(overlay).method_60803(light).method_22914(0, 1, 0);
        consumer.method_22918(pose, 0, 1, 1).method_22915(r, g, b, a).method_22913(u0, v1).method_22922(overlay).method_60803(light).method_22914(0, 1, 0);
        consumer.method_22918(pose, 1, 1, 1).method_22915(r, g, b, a).method_22913(u1, v1).method_22922(overlay).method_60803(light).method_22914(0, 1, 0);
        consumer.method_22918(pose, 1, 1, 0).method_22915(r, g, b, a).method_22913(u1, v0).method_22922(overlay).method_60803(light).method_22914(0, 1, 0);

        // Face du bas
        consumer.method_22918(pose, 0, 0, 0).method_22915(r, g, b, a).method_22913(u0, v0).method_22922(overlay).method_60803(light).method_22914(0, -1, 0);
        consumer.method_22918(pose, 1, 0, 0).method_22915(r, g, b, a).method_22913(u1, v0).method_22922(overlay).method_60803(light).method_22914(0, -1, 0);
        consumer.method_22918(pose, 1, 0, 1).method_22915(r, g, b, a).method_22913(u1, v1).method_22922(overlay).method_60803(light).method_22914(0, -1, 0);
        consumer.method_22918(pose, 0, 0, 1).method_22915(r, g, b, a).method_22913(u0, v1).method_22922(overlay).method_60803(light).method_22914(0, -1, 0);

        // Les 4 côtés
        // Nord (Arrière)
        consumer.method_22918(pose, 0, 0, 0).method_22915(r, g, b, a).method_22913(u0, v1).method_22922(overlay).method_60803(light).method_22914(0, 0, -1);
        consumer.method_22918(pose, 0, 1, 0).method_22915(r, g, b, a).method_22913(u0, v0).method_22922(overlay).method_60803(light).method_22914(0, 0, -1);
        consumer.method_22918(pose, 1, 1, 0).method_22915(r, g, b, a).method_22913(u1, v0).method_22922(overlay).method_60803(light).method_22914(0, 0, -1);
        consumer.method_22918(pose, 1, 0, 0).method_22915(r, g, b, a).method_22913(u1, v1).method_22922(overlay).method_60803(light).method_22914(0, 0, -1);

        // Sud (Avant)
        consumer.method_22918(pose, 1, 0, 1).method_22915(r, g, b, a).method_22913(u1, v1).method_22922(overlay).method_60803(light).method_22914(0, 0, 1);
        consumer.method_22918(pose, 1, 1, 1).method_22915(r, g, b, a).method_22913(u1, v0).method_22922(overlay).method_60803(light).method_22914(0, 0, 1);
        consumer.method_22918(pose, 0, 1, 1).method_22915(r, g, b, a).method_22913(u0, v0).method_22922(overlay).method_60803(light).method_22914(0, 0, 1);
        consumer.method_22918(pose, 0, 0, 1).method_22915(r, g, b, a).method_22913(u0, v1).method_22922(overlay).method_60803(light).method_22914(0, 0, 1);

        // Ouest (Gauche)
        consumer.method_22918(pose, 0, 0, 1).method_22915(r, g, b, a).method_22913(u0, v1).method_22922(overlay).method_60803(light).method_22914(-1, 0, 0);
        consumer.method_22918(pose, 0, 1, 1).method_22915(r, g, b, a).method_22913(u0, v0).method_22922(overlay).method_60803(light).method_22914(-1, 0, 0);
        consumer.method_22918(pose, 0, 1, 0).method_22915(r, g, b, a).method_22913(u1, v0).method_22922(overlay).method_60803(light).method_22914(-1, 0, 0);
        consumer.method_22918(pose, 0, 0, 0).method_22915(r, g, b, a).method_22913(u1, v1).method_22922(overlay).method_60803(light).method_22914(-1, 0, 0);

        // Est (Droite)
        consumer.method_22918(pose, 1, 0, 0).method_22915(r, g, b, a).method_22913(u1, v1).method_22922(overlay).method_60803(light).method_22914(1, 0, 0);
        consumer.method_22918(pose, 1, 1, 0).method_22915(r, g, b, a).method_22913(u1, v0).method_22922(overlay).method_60803(light).method_22914(1, 0, 0);
        consumer.method_22918(pose, 1, 1, 1).method_22915(r, g, b, a).method_22913(u0, v0).method_22922(overlay).method_60803(light).method_22914(1, 0, 0);
        consumer.method_22918(pose, 1, 0, 1).method_22915(r, g, b, a).method_22913(u0, v1).method_22922(overlay).method_60803(light).method_22914(1, 0, 0);
    }
}
