/*
 * The block side of the fermentation barrel. It gives each placed barrel its own block entity and
 * hooks that entity's serverTick up to the server tick loop. Right-clicking, with or without an
 * item, opens the barrel's menu on the server. When the block is replaced by a different block,
 * the barrel spills its contents.
 */
package com.user.pigmilk;

import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.ItemInteractionResult;

import org.jetbrains.annotations.Nullable;

public class FermentationBarrelBlock extends Block implements EntityBlock {

    public FermentationBarrelBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The block entity type comes from the entity's own constructor through
        // PigMilk.FERMENTATION_BARREL_BE.
        return new FermentationBarrelBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns no ticker when level.isClientSide is set, so serverTick only runs when it is
        // false.
        if (level.isClientSide) {
            return null;
        }
        // A ticker is handed back only when the type asked for is the barrel's registered type.
        // For any other type the helper returns null.
        return createTickerHelper(type, PigMilk.FERMENTATION_BARREL_BE.get(),
                (lvl, p, s, be) -> FermentationBarrelBlockEntity.serverTick(lvl, p, s, be));
    }

    @Nullable
    protected static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> createTickerHelper(BlockEntityType<A> givenType, BlockEntityType<E> expectedType, BlockEntityTicker<? super E> ticker) {
        // The unchecked cast holds because equal types mean A and E are the same class. Unequal
        // types give null, so no ticker runs.
        return expectedType == givenType ? (BlockEntityTicker<A>)ticker : null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The menu opens only when isClientSide is false. The returned result still depends on the
        // flag, so both values return.
        if (!level.isClientSide) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof FermentationBarrelBlockEntity barrelBe) {
                player.openMenu(barrelBe);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Any held item opens the menu. The item is never placed or used on the barrel, because
        // the success result ends the click here.
        if (!level.isClientSide) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof FermentationBarrelBlockEntity barrelBe) {
                player.openMenu(barrelBe);
            }
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // When only the state properties change, the block stays the same and nothing is dropped
        // or removed.
        if (!state.is(newState.getBlock())) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof FermentationBarrelBlockEntity barrelBe) {
                // Every non-empty slot spills as item entities before the block entity goes away.
                // Comparators nearby are then told to recheck.
                Containers.dropContents(level, pos, barrelBe);
                level.updateNeighbourForOutputSignal(pos, this);
            }
            // super.onRemove, which removes the block entity, runs only when the block itself
            // changes, and only after the drop.
            super.onRemove(state, level, pos, newState, isMoving);
        }
    }
}
