// Stand-in for Minecraft 1.21.1 (not the real one): BlockEntityType, with only the members this project calls.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<ChestBlockEntity> CHEST = register("chest", Builder.of(ChestBlockEntity::new, Blocks.CHEST));
    public static final BlockEntityType<BarrelBlockEntity> BARREL = register("barrel", Builder.of(BarrelBlockEntity::new, Blocks.BARREL));

    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
        this.factory = factory;
        this.validBlocks = Set.copyOf(validBlocks);
    }

    public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }
    public boolean isValid(BlockState state) { return validBlocks.contains(state.getBlock()); }

    /**
     * The type is built with a null data-fixer type here, unlike Minecraft, which looks up the
     * matching data-fixer type for the name first.
     */
    private static <T extends BlockEntity> BlockEntityType<T> register(String name, Builder<T> builder) {
        BlockEntityType<T> type = builder.build(null);
        Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> { T create(BlockPos pos, BlockState state); }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) { this.factory = factory; this.validBlocks = validBlocks; }

        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
            return new Builder<>(factory, Set.of(validBlocks));
        }
        /** The data-fixer type argument is ignored (the project passes null). */
        public BlockEntityType<T> build(Object dataFixerType) { return new BlockEntityType<>(factory, validBlocks); }
    }
}
