/*
 * World-generation feature that decorates an existing air pocket with cheese blocks. It first
 * looks for an air block with regular stone directly above it near the origin, limited to heights
 * 8 to 58. It then walks every air cell inside a randomly sized ellipsoid around that spot and
 * rolls to coat the ceiling, floor and side walls next to each cell. It can also hang a stalactite
 * in the air cell itself. A visited set gives each neighboring block a single roll. The result is
 * true when a stalactite, floor or wall roll succeeded; a ceiling coating alone leaves it false.
 */
package com.user.pigmilk;

import com.mojang.serialization.Codec;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class CheeseCaveFeature extends Feature<NoneFeatureConfiguration> {
    public CheeseCaveFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();

        BlockPos.MutableBlockPos searchPos = new BlockPos.MutableBlockPos();
        BlockPos caveCenter = null;

        // Each step tests the upward offset before the downward one and stops at the first match.
        // Nearer heights are therefore preferred, and upward wins a tie. At dy 0 both tests check
        // the origin itself.
        for (int dy = 0; dy <= 20; dy++) {
            searchPos.set(origin.getX(), origin.getY() + dy, origin.getZ());
            if (searchPos.getY() >= 8 && searchPos.getY() <= 58) {
                // The spot must be air with regular stone directly above it, so the center always
                // sits under a natural ceiling.
                if (level.isStateAtPosition(searchPos, BlockBehaviour.BlockStateBase::isAir)) {
                    if (isRegularStone(level.getBlockState(searchPos.above()))) {
                        caveCenter = searchPos.immutable();
                        break;
                    }
                }
            }
            searchPos.set(origin.getX(), origin.getY() - dy, origin.getZ());
            if (searchPos.getY() >= 8 && searchPos.getY() <= 58) {
                if (level.isStateAtPosition(searchPos, BlockBehaviour.BlockStateBase::isAir)) {
                    if (isRegularStone(level.getBlockState(searchPos.above()))) {
                        caveCenter = searchPos.immutable();
                        break;
                    }
                }
            }
        }

        if (caveCenter == null) return false;

        boolean placedAny = false;
        // The horizontal radius is 4 or 5 and the vertical radius is 2 or 3.
        int radiusXZ = 4 + random.nextInt(2);
        int radiusY = 2 + random.nextInt(2);

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        Set<BlockPos> visited = new HashSet<>();

        for (int x = -radiusXZ; x <= radiusXZ; x++) {
            for (int z = -radiusXZ; z <= radiusXZ; z++) {
                // Each axis offset is normalized by its radius, and a sum up to 1 lies inside the
                // ellipsoid. With a horizontal radius of 4, x=3 and z=2 give 9/16 + 4/16 = 0.8125,
                // which is kept. With a vertical radius of 2, y=1 then adds 0.25 for 1.06, which
                // is skipped.
                double distXZ = ((double)(x * x) / (radiusXZ * radiusXZ)) + ((double)(z * z) / (radiusXZ * radiusXZ));
                if (distXZ > 1.0) continue;

                for (int y = -radiusY; y <= radiusY; y++) {
                    double dist = distXZ + ((double)(y * y) / (radiusY * radiusY));
                    if (dist > 1.0) continue;

                    pos.set(caveCenter.getX() + x, caveCenter.getY() + y, caveCenter.getZ() + z);
                    // This height band is slightly wider than the 8 to 58 search band, so cells
                    // near the center's limits can still be decorated.
                    if (pos.getY() < 6 || pos.getY() > 60) continue;
                    // Only existing air cells act as anchors; solid blocks inside the ellipsoid
                    // are never carved out.
                    if (!level.isStateAtPosition(pos, BlockBehaviour.BlockStateBase::isAir)) continue;

                    // Bungkus langit-langit
                    BlockPos ceilingPos = pos.above().immutable();
                    // A block that borders several air cells is rolled only once. A block first
                    // reached as a ceiling is never reconsidered as another cell's floor or wall.
                    if (!visited.contains(ceilingPos)) {
                        visited.add(ceilingPos);
                        BlockState ceilingState = level.getBlockState(ceilingPos);
                        // A regular-stone ceiling is coated 60% of the time. Glowing cheese takes
                        // 20% of those (12% overall) and cheese stone the rest (48%).
                        if (isRegularStone(ceilingState) && random.nextFloat() < 0.6f) {
                            if (random.nextFloat() < 0.2f && CheeseCaveBlocks.GLOWING_CHEESE_SUPPLIER != null) {
                                // Flag 2 sends the change to clients without triggering neighbor
                                // block updates.
                                level.setBlock(ceilingPos, CheeseCaveBlocks.GLOWING_CHEESE_SUPPLIER.get().defaultBlockState(), 2);
                            } else if (CheeseCaveBlocks.CHEESE_STONE_SUPPLIER != null) {
                                level.setBlock(ceilingPos, CheeseCaveBlocks.CHEESE_STONE_SUPPLIER.get().defaultBlockState(), 2);
                            }

                            // Tembak beberapa bulir Stalaktit Keju
                            if (random.nextFloat() < 0.35f && CheeseCaveBlocks.STALACTITE_SUPPLIER != null) {
                                level.setBlock(pos, CheeseCaveBlocks.STALACTITE_SUPPLIER.get().defaultBlockState(), 2);
                                placedAny = true;
                            }
                        }
                    }

                    // Bungkus lantai dasar
                    BlockPos floorPos = pos.below().immutable();
                    if (!visited.contains(floorPos)) {
                        visited.add(floorPos);
                        BlockState floorState = level.getBlockState(floorPos);
                        // A regular-stone floor becomes cheese stone 55% of the time and is never
                        // glowing.
                        if (isRegularStone(floorState) && random.nextFloat() < 0.55f && CheeseCaveBlocks.CHEESE_STONE_SUPPLIER != null) {
                            level.setBlock(floorPos, CheeseCaveBlocks.CHEESE_STONE_SUPPLIER.get().defaultBlockState(), 2);
                            placedAny = true;
                        }
                    }

                    // Bungkus dinding samping
                    for (Direction dir : Direction.Plane.HORIZONTAL) {
                        BlockPos wallPos = pos.relative(dir).immutable();
                        if (!visited.contains(wallPos)) {
                            visited.add(wallPos);
                            BlockState wallState = level.getBlockState(wallPos);
                            // A regular-stone wall is coated 35% of the time: glowing cheese about
                            // 5.25% overall and cheese stone about 29.75%. placedAny is set
                            // whenever this roll passes.
                            if (isRegularStone(wallState) && random.nextFloat() < 0.35f) {
                                if (random.nextFloat() < 0.15f && CheeseCaveBlocks.GLOWING_CHEESE_SUPPLIER != null) {
                                    level.setBlock(wallPos, CheeseCaveBlocks.GLOWING_CHEESE_SUPPLIER.get().defaultBlockState(), 2);
                                } else if (CheeseCaveBlocks.CHEESE_STONE_SUPPLIER != null) {
                                    level.setBlock(wallPos, CheeseCaveBlocks.CHEESE_STONE_SUPPLIER.get().defaultBlockState(), 2);
                                }
                                placedAny = true;
                            }
                        }
                    }
                }
            }
        }
        return placedAny;
    }

    // Hanya batu, tanah, dan kerikil biasa (bukan deepslate) yang boleh diganti
    private static boolean isRegularStone(BlockState state) {
        if (state.is(Blocks.DEEPSLATE) || state.is(Blocks.COBBLED_DEEPSLATE) ||
                state.is(Blocks.POLISHED_DEEPSLATE) || state.is(Blocks.DEEPSLATE_COAL_ORE) ||
                state.is(Blocks.DEEPSLATE_IRON_ORE) || state.is(Blocks.DEEPSLATE_GOLD_ORE) ||
                state.is(Blocks.DEEPSLATE_REDSTONE_ORE) || state.is(Blocks.DEEPSLATE_LAPIS_ORE) ||
                state.is(Blocks.DEEPSLATE_DIAMOND_ORE) || state.is(Blocks.DEEPSLATE_EMERALD_ORE) ||
                state.is(Blocks.DEEPSLATE_COPPER_ORE)) {
            return false;
        }
        // Only these six blocks count as regular stone. Every other block, including each
        // deepslate kind listed above, returns false.
        return state.is(Blocks.STONE) || state.is(Blocks.ANDESITE) || state.is(Blocks.DIORITE) ||
                state.is(Blocks.GRANITE) || state.is(Blocks.DIRT) || state.is(Blocks.GRAVEL);
    }
}
