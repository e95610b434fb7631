// Stand-in for Minecraft 1.21.1 (not the real one): Player, with only the members this project calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A player: inventory, abilities, hunger, the open menu, and messages shown to it (kept in
 * displayedMessages for reading). Picks up item entities it touches; is not removed on death.
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    /** The menu open besides the player's own inventory, or null. */
    public @Nullable AbstractContainerMenu containerMenu;
    private int containerCounter;
    /** Every displayClientMessage, with whether it went to the action bar. */
    public final List<DisplayedMessage> displayedMessages = new ArrayList<>();

    public Player(Level level) { super(EntityType.PLAYER, level); }

    /**
     * Only attack damage and movement speed are added on top of the living-entity attributes.
     * Minecraft's Player also adds attack speed, luck and the block and entity interaction ranges.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    public boolean isCreative() { return abilities.instabuild; }
    public boolean canEat(boolean canAlwaysEat) { return abilities.invulnerable || canAlwaysEat || foodData.needsFood(); }
    @Override public SoundSource getSoundSource() { return SoundSource.PLAYERS; }

    /**
     * The message is recorded in displayedMessages so it can be read back. Minecraft's Player does
     * nothing here and leaves sending it to its server-side subclass.
     */
    public void displayClientMessage(Component message, boolean actionBar) { displayedMessages.add(new DisplayedMessage(message, actionBar)); }

    public record DisplayedMessage(Component message, boolean actionBar) {
    }

    /** Builds the provider's menu with the next container id and makes it the open menu. */
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case BODY -> ItemStack.EMPTY;
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case BODY -> {}
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    @Override
    public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
        foodData.eat(food);
        level.playSound(null, getX(), getY(), getZ(), SoundEvents.PLAYER_BURP, SoundSource.PLAYERS, 0.5F, level.getRandom().nextFloat() * 0.1F + 0.9F);
        return super.eat(level, stack, food);
    }

    /** Throws stack from the eyes along the look direction; it can be picked up after 40 ticks. */
    public @Nullable ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        // includeThrowerName is ignored, so no thrower is set. The motion below also has none of
        // the random scatter that Minecraft's Player.drop adds.
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        Vec3 look = getLookAngle();
        item.setDeltaMovement(look.x * 0.3, look.y * 0.3 + 0.1, look.z * 0.3);
        level().addFreshEntity(item);
        return item;
    }

    /** A hit with the ATTACK_DAMAGE attribute. */
    public void attack(Entity target) {
        // This is a flat hit, without Minecraft's attack cooldown scaling, critical hits,
        // knockback or sweeping.
        if (!target.isAttackable()) return;
        if (target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE))) setLastHurtMob(target);
    }

    /** The entity's own interaction first, then the held item's use on it. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        InteractionResult result = entity.interact(this, hand);
        if (result.consumesAction()) return result;
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && entity instanceof LivingEntity living) return stack.interactLivingEntity(this, living, hand);
        return InteractionResult.PASS;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Apart from this invulnerability check, nothing of Minecraft's Player.hurt is kept, such
        // as scaling damage from mobs by difficulty.
        if (abilities.invulnerable && !source.bypassesInvulnerability()) return false;
        return super.hurt(source, amount);
    }

    @Override public boolean canBeSeenAsEnemy() { return !abilities.invulnerable && super.canBeSeenAsEnemy(); }
    @Override protected void tickDeath() { deathTime++; }

    @Override
    public void tick() {
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.tick.PlayerTickEvent.Pre(this));
        super.tick();
        yHeadRot = getYRot();
        if (!level().isClientSide()) {
            foodData.tick(this);
            if (containerMenu != null && !containerMenu.stillValid(this)) closeContainer();
        }
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.tick.PlayerTickEvent.Post(this));
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!level().isClientSide() && isAlive())
            for (Entity e : level().getEntitiesOfClass(Entity.class, getBoundingBox().inflate(1.0, 0.5, 1.0), e -> e != this && !e.isRemoved())) e.playerTouch(this);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        NonNullList<ItemStack> all = NonNullList.withSize(inventory.getContainerSize(), ItemStack.EMPTY);
        for (int i = 0; i < all.size(); i++) all.set(i, inventory.getItem(i));
        // The inventory is stored as a ContainerHelper compound, not as the slot-numbered list
        // that Minecraft's Inventory writes. Abilities, experience and score are not saved at all.
        tag.put("Inventory", ContainerHelper.saveAllItems(new CompoundTag(), all, registryAccess()));
        tag.putInt("SelectedItemSlot", inventory.selected);
        foodData.addAdditionalSaveData(tag);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        NonNullList<ItemStack> all = NonNullList.withSize(inventory.getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag.getCompound("Inventory"), all, registryAccess());
        for (int i = 0; i < all.size(); i++) inventory.setItem(i, all.get(i));
        inventory.selected = tag.getInt("SelectedItemSlot");
        foodData.readAdditionalSaveData(tag);
    }
}
