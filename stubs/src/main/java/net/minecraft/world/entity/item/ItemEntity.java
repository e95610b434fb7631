// Stand-in for Minecraft 1.21.1 (not the real one): ItemEntity, with only the members this project calls.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** An item stack lying in the level: falls, can be picked up once its delay is over, despawns after 6000 ticks. */
public class ItemEntity extends Entity {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.defineId(ItemEntity.class, EntityDataSerializers.ITEM_STACK);
    private int age;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.getRandom().nextDouble() * 0.2 - 0.1, 0.2, level.getRandom().nextDouble() * 0.2 - 0.1);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setDeltaMovement(dx, dy, dz);
        setItem(stack);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_ITEM, ItemStack.EMPTY); }

    public ItemStack getItem() { return entityData.get(DATA_ITEM); }
    public void setItem(ItemStack stack) { entityData.set(DATA_ITEM, stack); }
    public void setDefaultPickUpDelay() { pickupDelay = 10; }
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }
    public boolean hasPickUpDelay() { return pickupDelay > 0; }
    public int getAge() { return age; }

    /**
     * Unlike Minecraft, this tick neither merges nearby stacks nor floats items in water, and it
     * uses a fixed ground friction of 0.6 instead of the block's. It also despawns every item at
     * age 6000, with no age that never despawns.
     */
    @Override
    public void tick() {
        if (getItem().isEmpty()) { discard(); return; }
        super.tick();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x, v.y - 0.04, v.z);
        move(getDeltaMovement());
        v = getDeltaMovement();
        double f = onGround() ? 0.6 * 0.98 : 0.98;
        setDeltaMovement(v.x * f, v.y * 0.98, v.z * f);
        if (!level().isClientSide() && ++age >= 6000) discard();
    }

    /** Goes into the player's inventory (as much as fits) once the pickup delay is over. */
    @Override
    public void playerTouch(Player player) {
        // There is no target check here, while in Minecraft a stack with a target player goes only
        // to that player.
        if (level().isClientSide() || hasPickUpDelay()) return;
        ItemStack stack = getItem();
        player.getInventory().add(stack);
        if (stack.isEmpty()) discard();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putShort("Age", (short) age);
        tag.putShort("PickupDelay", (short) pickupDelay);
        if (!getItem().isEmpty()) tag.put("Item", getItem().save(registryAccess()));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        age = tag.getShort("Age");
        pickupDelay = tag.getShort("PickupDelay");
        setItem(ItemStack.parse(registryAccess(), tag.getCompound("Item")).orElse(ItemStack.EMPTY));
        if (getItem().isEmpty()) discard();
    }
}
