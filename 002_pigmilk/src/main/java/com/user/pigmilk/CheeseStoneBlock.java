package com.user.pigmilk;

import net.minecraft.world.level.block.Block;

/**
 * The stone of cheese caves. Hardness, sound and the tool needed for drops come from the
 * properties given at registration.
 */
public class CheeseStoneBlock extends Block {
    public CheeseStoneBlock(Properties properties) {
        super(properties);
    }
}
