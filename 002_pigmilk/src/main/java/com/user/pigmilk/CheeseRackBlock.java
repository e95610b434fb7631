/*
 * Handles the block side of a cheese rack. The block state holds only STAGE, and the cheese kind,
 * count and timer live in CheeseRackBlockEntity. Clicking with fresh cheese adds to the entity and
 * moves an empty rack to stage 1. The server ticker advances the stage. An empty-hand click on a
 * ready rack collects the cheese and resets the stage to 0. Removing the block drops whatever the
 * entity yields for the old stage. Items and the entity type come from replaceable static
 * suppliers.
 */
package com.user.pigmilk;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Ages up to MAX_CHEESE fresh cheeses into aged cheese. STAGE 0 is empty, 1 and 2 are aging (below
 * and from 50% progress), 3 is ready. Cheese taken off the rack before it is ready, by breaking
 * the rack, comes out spoiled.
 */
public class CheeseRackBlock extends Block implements EntityBlock {
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 3);
    public static final int MAX_CHEESE = 4;

    // The loader's registry class may replace these; by default they look the objects up by id.
    public static Supplier<Item> AGED_CHEESE_SUPPLIER = () -> item("aged_cheese");
    /**
     * Each get call repeats the registry lookup. Fresh cheese is the only item useItemOn accepts,
     * so a rack never mixes kinds.
     */
    public static Supplier<Item> FRESH_CHEESE_SUPPLIER = () -> item("pig_cheese");
    public static Supplier<Item> SPOILED_CHEESE_SUPPLIER = () -> item("spoiled_cheese");
    /**
     * The registry yields an untyped BlockEntityType, so the cast cannot be checked.
     */
    @SuppressWarnings("unchecked")
    public static Supplier<BlockEntityType<CheeseRackBlockEntity>> BLOCK_ENTITY_TYPE_SUPPLIER = () -> (BlockEntityType<CheeseRackBlockEntity>) BuiltInRegistries.BLOCK_ENTITY_TYPE
            .get(ResourceLocation.fromNamespaceAndPath("pigmilk", "cheese_rack"));

    private static Item item(String path) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("pigmilk", path));
    }

    public CheeseRackBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Stage 0 means empty, which matches a new entity holding no cheese.
        this.registerDefaultState(this.stateDefinition.any().setValue(STAGE, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STAGE);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CheeseRackBlockEntity(BLOCK_ENTITY_TYPE_SUPPLIER.get(), pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Aging runs on the server only; clients get the progress through block updates.
        if (level.isClientSide || type != BLOCK_ENTITY_TYPE_SUPPLIER.get()) return null;
        // The type check above ensures be is a rack entity.
        return (lvl, p, s, be) -> CheeseRackBlockEntity.serverTick(lvl, p, s, (CheeseRackBlockEntity) be);
    }

    /**
     * A fresh cheese goes on while the rack is not ready and has room; one per click.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Passes when the item is not fresh cheese, the rack is ready, the entity is missing or
        // the rack is full. For example, a count of 4 against MAX_CHEESE 4 passes. After a pass
        // the game tries useWithoutItem, so clicking a ready rack while holding cheese still
        // collects.
        if (!stack.is(FRESH_CHEESE_SUPPLIER.get()) || state.getValue(STAGE) == 3
                || !(level.getBlockEntity(pos) instanceof CheeseRackBlockEntity rack) || rack.getCount() >= MAX_CHEESE) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Only the server changes the rack. The client just reports success.
        if (!level.isClientSide) {
            rack.addCheese(stack.getItem());
            // Players in creative mode keep their stack.
            if (!player.getAbilities().instabuild) stack.shrink(1);
            // Only stage 0 moves to 1. At stages 1 and 2 the new cheese joins the running timer
            // and the stage stays. Flag 3 updates neighbours and clients.
            if (state.getValue(STAGE) == 0) level.setBlock(pos, state.setValue(STAGE, 1), 3);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * A ready rack hands its aged cheese to the player and becomes empty.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (state.getValue(STAGE) != 3 || !(level.getBlockEntity(pos) instanceof CheeseRackBlockEntity rack)) return InteractionResult.PASS;
        if (!level.isClientSide) {
            // takeResult runs while state still reads stage 3, because it picks aged or spoiled
            // from the stage it is given.
            ItemStack result = rack.takeResult(state);
            // If the inventory cannot take the stack, the stack drops at the player.
            if (!player.getInventory().add(result)) player.drop(result, false);
            level.setBlock(pos, state.setValue(STAGE, 0), 3);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // A stage change keeps the same block and skips this, so the contents survive setBlock.
        if (!state.is(newState.getBlock())) {
            if (level.getBlockEntity(pos) instanceof CheeseRackBlockEntity rack) {
                // The old state is passed: stage 3 yields aged cheese, stages 1 and 2 yield
                // spoiled cheese, and an empty rack yields an empty stack.
                ItemStack result = rack.takeResult(state);
                if (!result.isEmpty()) Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), result);
            }
            super.onRemove(state, level, pos, newState, isMoving);
        }
    }
}
