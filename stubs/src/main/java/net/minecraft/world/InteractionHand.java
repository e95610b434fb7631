// Stand-in for Minecraft 1.21.1 (not the real one): InteractionHand, with only the members this project calls.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
