/*
 * Holds the silo's content as one item type and a count from 0 to MAX_AMOUNT. removeMilk clears
 * storedItem whenever the count reaches zero. addMilk and removeMilk mark the entity changed and
 * call sendBlockUpdated. The client then receives the packet from getUpdatePacket, whose tag comes
 * from getUpdateTag, which reuses saveAdditional. The same two NBT keys therefore serve saving to
 * disk and syncing to the client.
 */
package com.user.pigmilk;

import net.minecraft.world.item.Item;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;

public class MilkSiloBlockEntity extends BlockEntity {
    private Item storedItem = null;
    private int amount = 0;
    /**
     * addMilk does not check this cap itself, so callers test canAddMilk first.
     */
    public static final int MAX_AMOUNT = 8;

    public MilkSiloBlockEntity(BlockPos pos, BlockState state) {
        super(PigMilk.MILK_SILO_BE.get(), pos, state);
    }

    public boolean canAddMilk(Item item) {
        // True only below the cap and when the silo is empty or holds this exact item.
        return amount < MAX_AMOUNT && (storedItem == null || storedItem == item);
    }

    public void addMilk(Item item, int count) {
        // The first addition fixes the type; later additions only raise the count.
        if (storedItem == null) storedItem = item;
        amount += count;
        setChanged();
        // Flag 3 notifies neighbours and sends the change to clients; level must already be set,
        // so this runs only on a placed entity.
        this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
    }

    public void removeMilk(int count) {
        amount -= count;
        // Clamps at zero; removing 1 from 1 leaves 0 and clears the type, so any milk can be added
        // next.
        if (amount <= 0) {
            amount = 0;
            storedItem = null;
        }
        setChanged();
        this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
    }

    public int getAmount() { return amount; }
    public Item getStoredItem() { return storedItem; }

    @Override
    protected void saveAdditional(CompoundTag nbt, HolderLookup.Provider registries) {
        super.saveAdditional(nbt, registries);
        nbt.putInt("Amount", amount);
        // The key is omitted when empty, and loading then restores null.
        if (storedItem != null) {
            nbt.putString("StoredMilk", BuiltInRegistries.ITEM.getKey(storedItem).toString());
        }
    }

    @Override
    protected void loadAdditional(CompoundTag nbt, HolderLookup.Provider registries) {
        super.loadAdditional(nbt, registries);
        // A missing key reads as 0.
        amount = nbt.getInt("Amount");
        if (nbt.contains("StoredMilk")) {
            ResourceLocation id = ResourceLocation.parse(nbt.getString("StoredMilk"));
            // Resolves the saved id back to an item through the item registry.
            storedItem = BuiltInRegistries.ITEM.get(id);
        } else {
            storedItem = null;
        }
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries the tag built by getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // Sends the same fields as a save, so the client sees amount and type.
        this.saveAdditional(tag, registries); // Utilise la même logique de sauvegarde
        return tag;
    }
}
