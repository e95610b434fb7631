/*
 * Makes the milk mixer a block that owns a MilkMixerBlockEntity, opens that entity's menu when a
 * player uses the block, and spills the inventory when the block is replaced. The ticker is only
 * wired on the server, where MilkMixerBlockEntity.serverTick does the mixing. createTickerHelper
 * hands the ticker out only for the mixer's own block entity type. Using the block with an empty
 * hand or with an item leads to the same menu.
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

public class MilkMixerBlock extends Block implements EntityBlock {
    public MilkMixerBlock(BlockBehaviour.Properties settings) {
        super(settings);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MilkMixerBlockEntity(pos, state);
    }

    @Override
    public @Nullable <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level world, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned when isClientSide is set, so serverTick runs only on the side that
        // also opens the menu.
        if (world.isClientSide) return null;
        return createTickerHelper(type, PigMilk.MILK_MIXER_BE.get(), MilkMixerBlockEntity::serverTick);
    }

    @Nullable
    protected static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> createTickerHelper(
            BlockEntityType<A> givenType, BlockEntityType<E> targetType, BlockEntityTicker<? super E> ticker) {
        // The two types are compared by identity. When they match, the cast holds because the
        // ticker was written for that type. Any other type gets null, meaning no ticking.
        return targetType == givenType ? (BlockEntityTicker<A>) ticker : null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level world, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the side without isClientSide opens the menu; the result passed back depends on
        // isClientSide.
        if (!world.isClientSide) {
            BlockEntity entity = world.getBlockEntity(pos);
            if (entity instanceof MilkMixerBlockEntity mixerEntity) {
                player.openMenu(mixerEntity);
            }
        }
        // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
        // server.
        return InteractionResult.sidedSuccess(world.isClientSide);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Holding any item still opens the menu, and because the result is a success, the held
        // item's own use does not run.
        if (!world.isClientSide) {
            BlockEntity entity = world.getBlockEntity(pos);
            if (entity instanceof MilkMixerBlockEntity mixerEntity) {
                player.openMenu(mixerEntity);
            }
        }
        return ItemInteractionResult.sidedSuccess(world.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level world, BlockPos pos, BlockState newState, boolean moved) {
        // This branch runs only when the block itself is replaced, not when a state changes at the
        // same position, so the inventory is dropped only when the mixer is really gone.
        if (state.getBlock() != newState.getBlock()) {
            BlockEntity blockEntity = world.getBlockEntity(pos);
            if (blockEntity instanceof MilkMixerBlockEntity mixerEntity) {
                Containers.dropContents(world, pos, mixerEntity);
                // Neighbours that read an output signal, such as comparators, are told that the
                // inventory has changed.
                world.updateNeighbourForOutputSignal(pos, this);
            }
            super.onRemove(state, world, pos, newState, moved);
        }
    }
}
