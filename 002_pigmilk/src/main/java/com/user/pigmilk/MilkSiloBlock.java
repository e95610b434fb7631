/*
 * A block that stores up to MilkSiloBlockEntity.MAX_AMOUNT buckets of a single milk type. On the
 * server, right-clicking with an empty bucket takes one filled bucket out. Right-clicking with a
 * milk bucket the silo accepts pours it in and leaves an empty bucket in hand. Each change goes
 * through the entity's addMilk or removeMilk, which mark it changed and push a block update. When
 * the block is replaced by a different block, onRemove drops one bucket item per stored unit
 * before the entity goes away.
 */
package com.user.pigmilk;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class MilkSiloBlock extends BaseEntityBlock {
    /**
     * Built only from block properties; codec() returns it.
     */
    public static final MapCodec<MilkSiloBlock> CODEC = simpleCodec(MilkSiloBlock::new);

    public MilkSiloBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock renders nothing by default, so MODEL is needed for the block's own model
        // to draw.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MilkSiloBlockEntity(pos, state);
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // All changes happen on the server; the client falls through to the final sidedSuccess.
        if (!level.isClientSide) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof MilkSiloBlockEntity silo) {
                // Only the main hand is read, whichever hand triggered the call.
                ItemStack hand = player.getMainHandItem();

                // RETRAIT : Seau vide pour prendre du lait
                if (hand.is(Items.BUCKET) && silo.getAmount() > 0) {
                    // The empty-bucket branch returns SUCCESS even if this check fails and nothing
                    // is taken.
                    if (silo.getStoredItem() != null) {
                        // Shrinking first decides where the filled bucket goes: a lone bucket
                        // leaves the hand empty, so the filled one replaces it. From a stack of
                        // 16, the other 15 stay and the filled bucket goes to the inventory, or is
                        // dropped when the inventory is full.
                        hand.shrink(1);
                        ItemStack result = new ItemStack(silo.getStoredItem());
                        if (hand.isEmpty()) {
                            player.setItemInHand(InteractionHand.MAIN_HAND, result);
                        } else if (!player.getInventory().add(result)) {
                            player.drop(result, false);
                        }

                        silo.removeMilk(1);
                        level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0f, 1.0f);
                    }
                    return InteractionResult.SUCCESS;
                }

                //  AJOUT : Seau de lait pour remplir
                if (!hand.isEmpty() && isMilk(hand) && silo.canAddMilk(hand.getItem())) {
                    silo.addMilk(hand.getItem(), 1);
                    // The whole held stack is replaced by one empty bucket.
                    player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BUCKET));
                    level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0f, 1.0f);
                    return InteractionResult.SUCCESS;
                }
            }
        }
        // Gives SUCCESS on the client and CONSUME on the server, including server calls where
        // neither branch applied.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // This runs only when the block itself changes, not just its state. The whole content
        // spills one bucket at a time, for example 5 sheep milk buckets as 5 stacks.
        if (!state.is(newState.getBlock())) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof MilkSiloBlockEntity silo) {
                // The type check keeps the loop from building stacks of a null item.
                if (silo.getAmount() > 0 && silo.getStoredItem() != null) {
                    for (int i = 0; i < silo.getAmount(); i++) {
                        Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), 
                            new ItemStack(silo.getStoredItem()));
                    }
                }
            }
            // super runs only inside this check, after the drops have read the entity's content.
            super.onRemove(state, level, pos, newState, isMoving);
        }
    }

    /**
     * Accepts the six mod milk buckets and the vanilla milk bucket; any other item is not milk
     * here.
     */
    private boolean isMilk(ItemStack stack) {
        return stack.is(PigMilk.PIG_MILK_BUCKET.get()) ||
               stack.is(PigMilk.SHEEP_MILK_BUCKET.get()) ||
               stack.is(PigMilk.GOAT_MILK_BUCKET.get()) ||
               stack.is(PigMilk.CAMEL_MILK_BUCKET.get()) ||
               stack.is(PigMilk.LLAMA_MILK_BUCKET.get()) ||
               stack.is(PigMilk.CURDLED_MILK_BUCKET.get()) ||
               stack.is(Items.MILK_BUCKET);
    }
}
