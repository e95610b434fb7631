package com.user.pigmilk;

import net.minecraft.world.level.block.Block;

/**
 * Cheese cave block that glows. Its light level and sound come from the properties given at
 * registration.
 */
public class GlowingCheeseBlock extends Block {
    public GlowingCheeseBlock(Properties properties) {
        super(properties);
    }
}
