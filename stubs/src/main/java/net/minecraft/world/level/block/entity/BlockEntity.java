// Stand-in for Minecraft 1.21.1 (not the real one): BlockEntity, with only the members this project calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level level;
    protected final BlockPos worldPosition;
    protected boolean remove;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    public BlockEntityType<?> getType() { return type; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public void setBlockState(BlockState state) { this.blockState = state; }
    public boolean isRemoved() { return remove; }
    public void setRemoved() { remove = true; }
    public void clearRemoved() { remove = false; }

    /** Marks the block entity changed; comparators around it are told when its block is not air. */
    public void setChanged() {
        if (level != null) setChanged(level, worldPosition, blockState);
    }
    protected static void setChanged(Level level, BlockPos pos, BlockState state) {
        level.blockEntityChanged(pos);
        if (!state.isAir()) level.updateNeighbourForOutputSignal(pos, state.getBlock());
    }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {}
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {}

    /**
     * Only saveAdditional fills the tag here, unlike Minecraft, which also writes the block
     * entity's data components into it.
     */
    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }
    public final CompoundTag saveWithId(HolderLookup.Provider registries) {
        CompoundTag tag = saveWithoutMetadata(registries);
        tag.putString("id", BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type).toString());
        return tag;
    }
    public final CompoundTag saveWithFullMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = saveWithId(registries);
        tag.putInt("x", worldPosition.getX());
        tag.putInt("y", worldPosition.getY());
        tag.putInt("z", worldPosition.getZ());
        return tag;
    }
    /**
     * Only loadAdditional runs here, unlike Minecraft, which also reads the block entity's data
     * components from the tag.
     */
    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) { loadAdditional(tag, registries); }

    /** The packet that carries this block entity's data to clients, or null to send none. */
    public Packet<ClientGamePacketListener> getUpdatePacket() { return null; }
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }
    public boolean triggerEvent(int id, int param) { return false; }
}
