package com.user.pigmilk;

import net.minecraft.world.level.block.Block;

/**
 * A full block of goat cheese. Hardness and sound come from the properties given at
 * registration.
 */
public class GoatCheeseBlock extends Block {
    public GoatCheeseBlock(Properties properties) {
        super(properties);
    }
}
