/*
 * Shared block suppliers read by the cave feature, which skips any placement whose supplier is
 * still null.
 */
package com.user.pigmilk;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;

public class CheeseCaveBlocks {
    public static Supplier<Block> CHEESE_STONE_SUPPLIER = null;
    public static Supplier<Block> GLOWING_CHEESE_SUPPLIER = null;
    public static Supplier<Block> STALACTITE_SUPPLIER = null;
}
