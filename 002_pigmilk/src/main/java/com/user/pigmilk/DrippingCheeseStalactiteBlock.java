package com.user.pigmilk;

import net.minecraft.world.level.block.Block;

/**
 * A cheese spike hanging from a cave ceiling. Its sound and other behaviour come from the
 * properties given at registration.
 */
public class DrippingCheeseStalactiteBlock extends Block {
    public DrippingCheeseStalactiteBlock(Properties properties) {
        super(properties);
    }
}
