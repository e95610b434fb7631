package com.user.pigmilk;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds one cheese kind, a count up to CheeseRackBlock.MAX_CHEESE and the aging ticks the batch
 * has gathered. The whole batch shares one timer.
 */
public class CheeseRackBlockEntity extends BlockEntity {
    /**
     * One game day at normal speed.
     */
    public static final int AGING_TICKS = 24000;

    private Item storedCheese = null;
    private int count = 0;
    private int agingTicks = 0;

    public CheeseRackBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * 2 in a dark underground spot (no sky in view, light level 7 or less), else 1.
     */
    public static int getSpeedMultiplier(Level level, BlockPos pos) {
        return !level.canSeeSky(pos) && level.getMaxLocalRawBrightness(pos) < 8 ? 2 : 1;
    }

    /**
     * Adds the multiplier to the aging ticks each tick and moves STAGE to 2 at half time and to 3
     * when done. Clients get the progress once a second and on every stage change.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, CheeseRackBlockEntity be) {
        int stage = state.getValue(CheeseRackBlock.STAGE);
        if (stage == 0 || stage == 3 || be.storedCheese == null) return;
        be.agingTicks = Math.min(AGING_TICKS, be.agingTicks + getSpeedMultiplier(level, pos));
        be.setChanged();
        int newStage = be.agingTicks >= AGING_TICKS ? 3 : be.agingTicks * 2 >= AGING_TICKS ? 2 : 1;
        if (newStage != stage) {
            level.setBlock(pos, state.setValue(CheeseRackBlock.STAGE, newStage), 3);
        } else if (level.getGameTime() % 20 == 0) {
            level.sendBlockUpdated(pos, state, state, 3);
        }
    }

    public Item getStoredCheese() { return storedCheese; }
    public int getCount() { return count; }
    public int getAgingProgress() { return agingTicks * 100 / AGING_TICKS; }

    /**
     * Real seconds left at the current speed; 0 when the rack is empty or ready.
     */
    public int getSecondsRemaining(Level level, BlockPos pos, BlockState state) {
        int stage = state.getValue(CheeseRackBlock.STAGE);
        if (stage == 0 || stage == 3) return 0;
        return (AGING_TICKS - agingTicks) / (20 * getSpeedMultiplier(level, pos));
    }

    /**
     * The first cheese on an empty rack starts the timer; later ones join the running batch.
     */
    public void addCheese(Item item) {
        if (storedCheese == null) {
            storedCheese = item;
            agingTicks = 0;
        }
        count++;
        sync();
    }

    /**
     * Empties the rack. The batch comes out as aged cheese when STAGE is 3, as spoiled cheese
     * while it is still aging.
     */
    public ItemStack takeResult(BlockState state) {
        ItemStack result = storedCheese == null || count <= 0 ? ItemStack.EMPTY
                : new ItemStack(state.getValue(CheeseRackBlock.STAGE) == 3
                        ? CheeseRackBlock.AGED_CHEESE_SUPPLIER.get() : CheeseRackBlock.SPOILED_CHEESE_SUPPLIER.get(), count);
        storedCheese = null;
        count = 0;
        agingTicks = 0;
        sync();
        return result;
    }

    private void sync() {
        setChanged();
        if (this.level != null) this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
    }

    @Override
    protected void saveAdditional(CompoundTag nbt, HolderLookup.Provider registries) {
        super.saveAdditional(nbt, registries);
        nbt.putInt("Count", count);
        nbt.putInt("AgingTicks", agingTicks);
        if (storedCheese != null) nbt.putString("Cheese", BuiltInRegistries.ITEM.getKey(storedCheese).toString());
    }

    @Override
    protected void loadAdditional(CompoundTag nbt, HolderLookup.Provider registries) {
        super.loadAdditional(nbt, registries);
        count = nbt.getInt("Count");
        agingTicks = nbt.getInt("AgingTicks");
        storedCheese = nbt.contains("Cheese") ? BuiltInRegistries.ITEM.get(ResourceLocation.parse(nbt.getString("Cheese"))) : null;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        this.saveAdditional(tag, registries);
        return tag;
    }
}
