/*
 * Adds a dairy system to the game: milk buckets taken from pigs, sheep, goats, camels and llamas,
 * cheeses, milk potions, three blocks with block entities and menus, three entities, a dairyman
 * villager profession, and the event handlers that drive them. The static deferred registers
 * collect every entry, but nothing is created until the constructor hands them to the mod event
 * bus; the constructor also subscribes this instance to the game bus. Each animal's milking state
 * lives in three data attachments: a cooldown deadline in game ticks, a fatness counter capped at
 * 5, and the tick of its last feeding. The server-side interaction handler changes these values
 * and sends them to watching players in a sync payload, and a client name-tag handler reads the
 * cooldown to draw a countdown. Villager setup work is queued from entity-join events and drained
 * a few tasks per server tick.
 */
package com.user.pigmilk;

import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The loader builds this class and passes it the mod event bus because of this annotation. MODID
 * must equal the mod id declared in the mod's metadata.
 */
@Mod(PigMilk.MODID)
public class PigMilk {

    /**
     * Namespace for every registry name below, for resource locations such as the giant rat model
     * layer, and for translation keys of the form tooltip.pigmilk.<item>. Changing it renames
     * every entry, so worlds that hold the old ids no longer match them.
     */
    public static final String MODID = "pigmilk";

    /**
     * Deferred registers only collect suppliers when the class loads. The entries are created when
     * register(modEventBus) runs in the constructor, and a holder's get() works only after its
     * registry has been filled.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<Potion> POTIONS = DeferredRegister.create(Registries.POTION, MODID);

    /**
     * Blocks, block entity types, menus, POI types and professions each need their own register
     * because each targets a different game registry; all of them are attached to the bus in the
     * constructor.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister<net.minecraft.world.level.block.entity.BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, MODID);
    public static final DeferredRegister<PoiType> POI_TYPES = DeferredRegister.create(Registries.POINT_OF_INTEREST_TYPE, MODID);
    public static final DeferredRegister<VillagerProfession> PROFESSIONS = DeferredRegister.create(Registries.VILLAGER_PROFESSION, MODID);


    /**
     * Turns a food item into a drinkable bucket. Every instance here is built with a food
     * component marked alwaysEdible, so it can be drunk on a full hunger bar, and its effects are
     * applied by the food logic that runs when use finishes.
     */
    private static class MilkBucketItem extends Item {
        public MilkBucketItem(Properties properties) {
            super(properties);
        }


        /**
         * Use the drinking pose instead of the default eating pose while the item is in use.
         */
        @Override
        public UseAnim getUseAnimation(ItemStack stack) {
            return UseAnim.DRINK;
        }


        /**
         * Both sound hooks return the generic drink sound, so the item never plays a chewing
         * sound, neither while it is in use nor when it finishes.
         */
        @Override
        public net.minecraft.sounds.SoundEvent getDrinkingSound() {
            return SoundEvents.GENERIC_DRINK;
        }

        @Override
        public net.minecraft.sounds.SoundEvent getEatingSound() {
            return SoundEvents.GENERIC_DRINK;
        }


        /**
         * super applies the food component, which grants the listed effects with their chances.
         * The stack returned afterwards becomes what the hand holds.
         */
        @Override
        public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
            super.finishUsingItem(stack, level, entity);

            // Creative players get the same stack back and keep the full bucket.
            if (entity instanceof Player player && player.getAbilities().instabuild) {
                return stack;
            }
            // Everyone else is left holding an empty bucket. Every milk bucket stacks to 1, so
            // replacing the whole stack loses nothing.
            return new ItemStack(Items.BUCKET);
        }
    }

    /**
     * A book that onPlayerJoin hands out once per player. Using it opens a screen on the client,
     * and the book itself is never used up.
     */
    public static class MilksBookItem extends Item {
        public MilksBookItem(Properties properties) {
            super(properties);
        }

        /**
         * Screens exist only on the logical client, so only that side opens one. The server side
         * just reports the interaction.
         */
        @Override
        public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
            if (level.isClientSide()) {
                openBookScreen();
            }
            // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
            // server. The held stack is returned unchanged.
            return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
        }

        /**
         * Always draws the enchantment glint, whatever the stack holds.
         */
        @Override
        public boolean isFoil(ItemStack stack) {
            return true;
        }

        private void openBookScreen() {
            MilksBookScreen.open();
        }
    }


    /**
     * Register for the three spirit effects. The pig, goat and llama buckets refer to these
     * holders inside lazy effect suppliers, so an effect only has to exist when a bucket's effect
     * instance is actually created.
     */
    public static final DeferredRegister<net.minecraft.world.effect.MobEffect> MOB_EFFECTS = DeferredRegister
            .create(Registries.MOB_EFFECT, MODID);

    /**
     * Each spirit effect is built with a category and a color. PIG_SPIRIT is checked on every
     * server player tick in GameEvents, where it triggers random pig sounds.
     */
    public static final DeferredHolder<net.minecraft.world.effect.MobEffect, net.minecraft.world.effect.MobEffect> LLAMA_SPIRIT = MOB_EFFECTS
            .register("llama_spirit", () -> new CustomMobEffect(net.minecraft.world.effect.MobEffectCategory.BENEFICIAL, 0xAA7744));

    public static final DeferredHolder<net.minecraft.world.effect.MobEffect, net.minecraft.world.effect.MobEffect> GOAT_SPIRIT = MOB_EFFECTS
            .register("goat_spirit", () -> new CustomMobEffect(net.minecraft.world.effect.MobEffectCategory.BENEFICIAL, 0x888888));

    public static final DeferredHolder<net.minecraft.world.effect.MobEffect, net.minecraft.world.effect.MobEffect> PIG_SPIRIT = MOB_EFFECTS
            .register("pig_spirit", () -> new CustomMobEffect(net.minecraft.world.effect.MobEffectCategory.NEUTRAL, 0xFF88AA));


    /**
     * Camel milk gives Jump Boost at amplifier 1, which is level II, for 1200 ticks: 60 seconds at
     * 20 ticks per second. A chance of 1.0 means the effect is always applied. craftRemainder
     * leaves an empty bucket in the grid when the item is used in crafting.
     */
    public static final DeferredItem<Item> CAMEL_MILK_BUCKET = ITEMS.register("camel_milk_bucket",
            () -> new MilkBucketItem(new Item.Properties()
                    .stacksTo(1)
                    .craftRemainder(Items.BUCKET)
                    .food(new net.minecraft.world.food.FoodProperties.Builder()
                            .alwaysEdible()
                            .effect(() -> new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.JUMP, 1200, 1), 1.0F)
                            .build())));

    /**
     * Pig milk gives Nausea for 400 ticks (20 seconds) and PIG_SPIRIT for 60 seconds. The spirit
     * is passed as a holder, so it is resolved only when the effect instance is built.
     */
    public static final DeferredItem<Item> PIG_MILK_BUCKET = ITEMS.register("pig_milk_bucket",
            () -> new MilkBucketItem(new Item.Properties()
                    .stacksTo(1)
                    .craftRemainder(Items.BUCKET)
                    .food(new net.minecraft.world.food.FoodProperties.Builder()
                            .alwaysEdible()
                            .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                    net.minecraft.world.effect.MobEffects.CONFUSION, 400, 0), 1.0F)
                            .effect(() -> new net.minecraft.world.effect.MobEffectInstance(PIG_SPIRIT, 1200, 0), 1.0F)
                            .build())));

    /**
     * Sheep milk gives Speed II (amplifier 1) for 60 seconds.
     */
    public static final DeferredItem<Item> SHEEP_MILK_BUCKET = ITEMS.register("sheep_milk_bucket",
            () -> new MilkBucketItem(new Item.Properties()
                    .stacksTo(1)
                    .craftRemainder(Items.BUCKET)
                    .food(new net.minecraft.world.food.FoodProperties.Builder()
                            .alwaysEdible()
                            .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                    net.minecraft.world.effect.MobEffects.MOVEMENT_SPEED, 1200, 1), 1.0F)
                            .build())));

    /**
     * Goat milk gives only GOAT_SPIRIT, for 60 seconds.
     */
    public static final DeferredItem<Item> GOAT_MILK_BUCKET = ITEMS.register("goat_milk_bucket",
            () -> new MilkBucketItem(new Item.Properties()
                    .stacksTo(1)
                    .craftRemainder(Items.BUCKET)
                    .food(new net.minecraft.world.food.FoodProperties.Builder()
                            .alwaysEdible()
                            .effect(() -> new net.minecraft.world.effect.MobEffectInstance(GOAT_SPIRIT, 1200, 0), 1.0F)
                            .build())));

    /**
     * Curdled milk is what the other milk buckets turn into in hot places (see onPlayerTick). It
     * gives Nausea and Poison for 20 seconds each, and vendors buy it at level 4.
     */
    public static final DeferredItem<Item> CURDLED_MILK_BUCKET = ITEMS.register("curdled_milk_bucket",
            () -> new MilkBucketItem(new Item.Properties()
                    .stacksTo(1)
                    .craftRemainder(Items.BUCKET)
                    .food(new net.minecraft.world.food.FoodProperties.Builder()
                            .alwaysEdible()
                            .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                    net.minecraft.world.effect.MobEffects.CONFUSION, 400, 0), 1.0F)
                            .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                    net.minecraft.world.effect.MobEffects.POISON, 400, 0), 1.0F)
                            .build())));

    /**
     * A plain Item rather than MilkBucketItem, so it is eaten normally and leaves nothing behind.
     * It restores little food (2 nutrition, 0.1 saturation) and gives Nausea and Poison for 10
     * seconds each.
     */
    public static final DeferredItem<Item> SPOILED_CHEESE = ITEMS.register("spoiled_cheese",
            () -> new Item(new Item.Properties().food(new net.minecraft.world.food.FoodProperties.Builder()
                    .nutrition(2).saturationModifier(0.1f)
                    .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                            net.minecraft.world.effect.MobEffects.CONFUSION, 200, 0), 1.0F)
                    .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                            net.minecraft.world.effect.MobEffects.POISON, 200, 0), 1.0F)
                    .build())));

    /**
     * Each cheese is an anonymous Item subclass whose only change is a grey tooltip line from the
     * language file. The key follows tooltip.pigmilk.<registry name>, so renaming a cheese means
     * renaming its key too. Pig cheese gives 8 nutrition and Regeneration for 200 ticks (10
     * seconds).
     */
    public static final DeferredItem<Item> PIG_CHEESE = ITEMS.register("pig_cheese",
            () -> new Item(new Item.Properties().rarity(net.minecraft.world.item.Rarity.UNCOMMON).food(new net.minecraft.world.food.FoodProperties.Builder()
                    .nutrition(8).saturationModifier(0.8f)
                    .effect(() -> new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.REGENERATION, 200, 0), 1.0F)
                    .build())) {
                @Override
                public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
                    tooltipComponents.add(Component.translatable("tooltip.pigmilk.pig_cheese").withStyle(ChatFormatting.GRAY));
                }
            });

    /**
     * Sheep cheese gives 6 nutrition and Resistance for 20 seconds; it is the only cheese with
     * COMMON rarity.
     */
    public static final DeferredItem<Item> SHEEP_CHEESE = ITEMS.register("sheep_cheese",
            () -> new Item(new Item.Properties().rarity(net.minecraft.world.item.Rarity.COMMON).food(new net.minecraft.world.food.FoodProperties.Builder()
                    .nutrition(6).saturationModifier(0.6f)
                    .effect(() -> new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.DAMAGE_RESISTANCE, 400, 0), 1.0F)
                    .build())) {
                @Override
                public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
                    tooltipComponents.add(Component.translatable("tooltip.pigmilk.sheep_cheese").withStyle(ChatFormatting.GRAY));
                }
            });

    /**
     * Goat cheese gives Haste II for 600 ticks (30 seconds). Its saturation modifier of 1.0 is
     * second only to llama cheese.
     */
    public static final DeferredItem<Item> GOAT_CHEESE = ITEMS.register("goat_cheese",
            () -> new Item(new Item.Properties().rarity(net.minecraft.world.item.Rarity.RARE).food(new net.minecraft.world.food.FoodProperties.Builder()
                    .nutrition(9).saturationModifier(1.0f)
                    .effect(() -> new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.DIG_SPEED, 600, 1), 1.0F)
                    .build())) {
                @Override
                public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
                    tooltipComponents.add(Component.translatable("tooltip.pigmilk.goat_cheese").withStyle(ChatFormatting.GRAY));
                }
            });

    public static final DeferredItem<Item> CAMEL_CHEESE = ITEMS.register("camel_cheese",
            () -> new Item(new Item.Properties().rarity(net.minecraft.world.item.Rarity.UNCOMMON).food(new net.minecraft.world.food.FoodProperties.Builder()
                    .nutrition(7).saturationModifier(0.7f)
                    .effect(() -> new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.MOVEMENT_SPEED, 400, 0), 1.0F)
                    .build())) {
                @Override
                public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
                    tooltipComponents.add(Component.translatable("tooltip.pigmilk.camel_cheese").withStyle(ChatFormatting.GRAY));
                }
            });

    /**
     * Llama cheese is the richest food here, with 10 nutrition and a 1.2 saturation modifier. It
     * gives Jump Boost III (amplifier 2) for 30 seconds and has EPIC rarity.
     */
    public static final DeferredItem<Item> LLAMA_CHEESE = ITEMS.register("llama_cheese",
            () -> new Item(new Item.Properties().rarity(net.minecraft.world.item.Rarity.EPIC).food(new net.minecraft.world.food.FoodProperties.Builder()
                    .nutrition(10).saturationModifier(1.2f)
                    .effect(() -> new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.JUMP, 600, 2), 1.0F)
                    .build())) {
                @Override
                public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
                    tooltipComponents.add(Component.translatable("tooltip.pigmilk.llama_cheese").withStyle(ChatFormatting.GRAY));
                }
            });

    /**
     * Llama milk gives only LLAMA_SPIRIT, for 60 seconds.
     */
    public static final DeferredItem<Item> LLAMA_MILK_BUCKET = ITEMS.register("llama_milk_bucket",
            () -> new MilkBucketItem(new Item.Properties()
                    .stacksTo(1)
                    .craftRemainder(Items.BUCKET)
                    .food(new net.minecraft.world.food.FoodProperties.Builder()
                            .alwaysEdible()
                            .effect(() -> new net.minecraft.world.effect.MobEffectInstance(LLAMA_SPIRIT, 1200, 0), 1.0F)
                            .build())));

    /**
     * Stacks to 1; onPlayerJoin gives one copy to each new player, and the creative tab lists it
     * first.
     */
    public static final DeferredItem<Item> MILKS_BOOK = ITEMS.register("milks_book",
            () -> new MilksBookItem(new Item.Properties().stacksTo(1)));

    /**
     * The milk potions are produced by brewing a milk bucket into an awkward potion (see
     * onRegisterBrewingRecipes) and are also listed in the tab. The pig milk potion gives Nausea
     * for 20 seconds and Slowness III (amplifier 2).
     */
    public static final DeferredHolder<Potion, Potion> PIG_MILK_POTION = POTIONS.register("pig_milk",
            () -> new Potion(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.CONFUSION, 400, 0),
                    new net.minecraft.world.effect.MobEffectInstance(
                            net.minecraft.world.effect.MobEffects.MOVEMENT_SLOWDOWN, 400, 2)));

    /**
     * Fire Resistance for 3600 ticks, which is three minutes.
     */
    public static final DeferredHolder<Potion, Potion> SHEEP_MILK_POTION = POTIONS.register("sheep_milk",
            () -> new Potion(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.FIRE_RESISTANCE, 3600, 0)));

    public static final DeferredHolder<Potion, Potion> GOAT_MILK_POTION = POTIONS.register("goat_milk",
            () -> new Potion(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.MOVEMENT_SPEED, 3600, 0)));

    /**
     * Slow Falling for three minutes.
     */
    public static final DeferredHolder<Potion, Potion> CAMEL_MILK_POTION = POTIONS.register("camel_milk",
            () -> new Potion(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.SLOW_FALLING, 3600, 0)));

    /**
     * Jump Boost II for three minutes.
     */
    public static final DeferredHolder<Potion, Potion> LLAMA_MILK_POTION = POTIONS.register("llama_milk",
            () -> new Potion(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.JUMP, 3600, 1)));


    /**
     * Holds MILKS_TAB, which is registered further down once all of its items are declared.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister
            .create(Registries.CREATIVE_MODE_TAB, MODID);





    /**
     * Attachment types store extra data on entities. The milking handlers read and write the three
     * attachments below on animals.
     */
    public static final DeferredRegister<net.neoforged.neoforge.attachment.AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister
            .create(net.neoforged.neoforge.registries.NeoForgeRegistries.Keys.ATTACHMENT_TYPES, MODID);

    /**
     * The game tick at which the animal may next be milked. The default of 0 is never later than
     * the current game time, so a fresh animal is ready at once. Codec.LONG saves the value with
     * the entity, so cooldowns survive a reload.
     */
    public static final Supplier<net.neoforged.neoforge.attachment.AttachmentType<Long>> MILK_COOLDOWN = ATTACHMENT_TYPES
            .register("milk_cooldown", () -> net.neoforged.neoforge.attachment.AttachmentType.builder(() -> 0L)
                    .serialize(com.mojang.serialization.Codec.LONG).build());

    /**
     * Fatness counter, starting at 0. Each accepted feeding or milking has a 10% chance to raise
     * it by one, up to 5, and the value is saved with Codec.INT.
     */
    public static final Supplier<net.neoforged.neoforge.attachment.AttachmentType<Integer>> ANIMAL_FATNESS = ATTACHMENT_TYPES
            .register("animal_fatness", () -> net.neoforged.neoforge.attachment.AttachmentType.builder(() -> 0)
                    .serialize(com.mojang.serialization.Codec.INT).build());

    /**
     * The game tick of the last feeding that shortened the cooldown. It is built without a codec,
     * so it is not written to save data and reads as 0 after a reload.
     */
    public static final Supplier<net.neoforged.neoforge.attachment.AttachmentType<Long>> LAST_FED_TIME = ATTACHMENT_TYPES
            .register("last_fed_time",
                    () -> net.neoforged.neoforge.attachment.AttachmentType.builder(() -> 0L).build());

    /**
     * noOcclusion stops the silo from hiding the faces of neighbouring blocks, and the
     * isViewBlocking predicate returning false means it never counts as blocking the view. A block
     * entity renderer is registered for its block entity in ClientEntityEvents.
     */
    public static final DeferredHolder<Block, MilkSiloBlock> MILK_SILO = BLOCKS.register(
            "milk_silo",
            () -> new MilkSiloBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.5F)
                            .noOcclusion()
                            .isViewBlocking((state, level, pos) -> false)));

    /**
     * The block item calls MILK_SILO.get() inside its supplier, so it only needs the block to
     * exist when the item is created; the game fills the block registry before the item registry.
     */
    public static final DeferredItem<Item> MILK_SILO_ITEM = ITEMS.register(
            "milk_silo",
            () -> new net.minecraft.world.item.BlockItem(MILK_SILO.get(), new Item.Properties()));

    /**
     * The fermentation barrel is also the dairyman job site: DAIRYMAN_POI is built from every
     * state of this block.
     */
    public static final DeferredBlock<Block> FERMENTATION_BARREL = BLOCKS.register(
            "fermentation_barrel",
            () -> new FermentationBarrelBlock(BlockBehaviour.Properties.of()
                    .strength(2.0f)
                    .sound(net.minecraft.world.level.block.SoundType.WOOD)));

    /**
     * Mixer block with metal sounds; its menu type is MILK_MIXER_MENU.
     */
    public static final DeferredBlock<Block> MILK_MIXER = BLOCKS.register(
            "milk_mixer",
            () -> new MilkMixerBlock(BlockBehaviour.Properties.of()
                    .strength(2.0f)
                    .sound(net.minecraft.world.level.block.SoundType.METAL)));

    /**
     * Block items that let the barrel and mixer be held and placed. The barrel item is also what
     * players give to villagers in onEntityInteract.
     */
    public static final DeferredItem<Item> FERMENTATION_BARREL_ITEM = ITEMS.register(
            "fermentation_barrel",
            () -> new net.minecraft.world.item.BlockItem(FERMENTATION_BARREL.get(), new Item.Properties()));

    public static final DeferredItem<Item> MILK_MIXER_ITEM = ITEMS.register(
            "milk_mixer",
            () -> new net.minecraft.world.item.BlockItem(MILK_MIXER.get(), new Item.Properties()));

    /**
     * Each block entity type ties a constructor to the block that may host it. build(null) passes
     * no data-fixer type.
     */
    public static final DeferredHolder<net.minecraft.world.level.block.entity.BlockEntityType<?>, net.minecraft.world.level.block.entity.BlockEntityType<FermentationBarrelBlockEntity>> FERMENTATION_BARREL_BE = BLOCK_ENTITIES
            .register("fermentation_barrel",
                    () -> net.minecraft.world.level.block.entity.BlockEntityType.Builder.of(
                            FermentationBarrelBlockEntity::new,
                            FERMENTATION_BARREL.get()).build(null));

    public static final DeferredHolder<net.minecraft.world.level.block.entity.BlockEntityType<?>, net.minecraft.world.level.block.entity.BlockEntityType<MilkSiloBlockEntity>> MILK_SILO_BE = BLOCK_ENTITIES
            .register("milk_silo",
                    () -> net.minecraft.world.level.block.entity.BlockEntityType.Builder.of(
                            MilkSiloBlockEntity::new,
                            MILK_SILO.get()).build(null));

    public static final DeferredHolder<net.minecraft.world.level.block.entity.BlockEntityType<?>, net.minecraft.world.level.block.entity.BlockEntityType<MilkMixerBlockEntity>> MILK_MIXER_BE = BLOCK_ENTITIES
            .register("milk_mixer",
                    () -> net.minecraft.world.level.block.entity.BlockEntityType.Builder.of(
                            MilkMixerBlockEntity::new,
                            MILK_MIXER.get()).build(null));


    /**
     * Entity types need default attributes, which registerEntityAttributes supplies, and client
     * renderers, which ClientEntityEvents supplies, before they can spawn and be drawn.
     */
    public static final DeferredRegister<net.minecraft.world.entity.EntityType<?>> ENTITY_TYPES = DeferredRegister
            .create(Registries.ENTITY_TYPE, MODID);

    /**
     * Monster category with a zombie-sized hitbox of 0.6 by 1.95 blocks, tracked by clients within
     * 8 chunks. Its attributes are the vanilla zombie ones, and onEntityInteract may spawn one
     * when a player tries to milk an animal too early.
     */
    public static final DeferredHolder<net.minecraft.world.entity.EntityType<?>, net.minecraft.world.entity.EntityType<CurdledZombie>> CURDLED_ZOMBIE = ENTITY_TYPES
            .register("curdled_zombie",
                    () -> net.minecraft.world.entity.EntityType.Builder
                            .of(CurdledZombie::new, net.minecraft.world.entity.MobCategory.MONSTER)
                            .sized(0.6F, 1.95F)
                            .clientTrackingRange(8)
                            .build("curdled_zombie"));

    /**
     * Creature category with a hitbox 1.2 blocks wide and 1.4 blocks tall.
     */
    public static final DeferredHolder<net.minecraft.world.entity.EntityType<?>, net.minecraft.world.entity.EntityType<GiantRatEntity>> GIANT_RAT = ENTITY_TYPES
            .register("giant_rat",
                    () -> net.minecraft.world.entity.EntityType.Builder
                            .of(GiantRatEntity::new,
                                    net.minecraft.world.entity.MobCategory.CREATURE)
                            .sized(1.2F, 1.4F)
                            .build("giant_rat"));

    /**
     * A larger creature hitbox, 2.1 blocks wide and 2.5 blocks tall.
     */
    public static final DeferredHolder<net.minecraft.world.entity.EntityType<?>, net.minecraft.world.entity.EntityType<SnowyRatEntity>> SNOWY_RAT = ENTITY_TYPES
            .register("snowy_rat",
                    () -> net.minecraft.world.entity.EntityType.Builder
                            .of(SnowyRatEntity::new,
                                    net.minecraft.world.entity.MobCategory.CREATURE)
                            .sized(2.1F, 2.5F)
                            .build("snowy_rat"));

    /**
     * Each spawn egg takes the entity holder, a base color and a spot color. DeferredSpawnEggItem
     * resolves the holder later, so the entity type need not exist yet when the item is built.
     */
    public static final DeferredItem<Item> GIANT_RAT_SPAWN_EGG = ITEMS.register(
            "giant_rat_spawn_egg",
            () -> new net.neoforged.neoforge.common.DeferredSpawnEggItem(
                    GIANT_RAT,
                    0x333333,
                    0x880000,
                    new Item.Properties()));

    public static final DeferredItem<Item> SNOWY_RAT_SPAWN_EGG = ITEMS.register(
            "snowy_rat_spawn_egg",
            () -> new net.neoforged.neoforge.common.DeferredSpawnEggItem(
                    SNOWY_RAT,
                    0xFFFFFF,
                    0x555555,
                    new Item.Properties()));

    public static final DeferredItem<Item> CURDLED_ZOMBIE_SPAWN_EGG = ITEMS.register(
            "curdled_zombie_spawn_egg",
            () -> new net.neoforged.neoforge.common.DeferredSpawnEggItem(
                    CURDLED_ZOMBIE,
                    0x334422,
                    0xDDCC77,
                    new Item.Properties()));


    /**
     * IMenuTypeExtension.create gives the client constructor the extra buffer (data) that the
     * server writes when it opens the menu, so both sides can build matching menus.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<MilkMixerMenu>> MILK_MIXER_MENU = MENUS
            .register("milk_mixer_menu",
                    () -> net.neoforged.neoforge.common.extensions.IMenuTypeExtension.create(
                            (windowId, inv, data) -> new MilkMixerMenu(windowId, inv, data)));

    /**
     * Same factory shape as the mixer menu, for the barrel's screen.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<FermentationBarrelMenu>> FERMENTATION_BARREL_MENU = MENUS
            .register("fermentation_barrel_menu",
                    () -> net.neoforged.neoforge.common.extensions.IMenuTypeExtension.create(
                            (windowId, inv, data) -> new FermentationBarrelMenu(windowId,
                                    inv, data)));

    /**
     * Every block state of the fermentation barrel counts as a dairyman job site. The site has one
     * ticket, so only one villager can claim each barrel, and a valid range of 1.
     */
    public static final DeferredHolder<PoiType, PoiType> DAIRYMAN_POI = POI_TYPES.register("dairyman_poi",
            () -> new PoiType(
                    ImmutableSet.copyOf(FERMENTATION_BARREL.get().getStateDefinition().getPossibleStates()), 1, 1));

    /**
     * Both the held-job-site and acquirable-job-site predicates accept only DAIRYMAN_POI, so
     * villagers take this job by claiming a fermentation barrel. There are no requested items and
     * no secondary POI blocks, and the work sound is the farmer's.
     */
    public static final DeferredHolder<VillagerProfession, VillagerProfession> DAIRYMAN_PROFESSION = PROFESSIONS
            .register("dairyman", () -> new VillagerProfession(
                    "dairyman",
                    x -> x.is(DAIRYMAN_POI.getKey()),
                    x -> x.is(DAIRYMAN_POI.getKey()),
                    ImmutableSet.of(),
                    ImmutableSet.of(),
                    SoundEvents.VILLAGER_WORK_FARMER));

    /**
     * The tab's title is a literal string rather than a translation key, and its icon is the pig
     * milk bucket.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MILKS_TAB = CREATIVE_MODE_TABS.register(
            "milks_tab", () -> CreativeModeTab.builder()
                    .title(Component.literal("Milks Mod"))
                    .icon(() -> new ItemStack(PIG_MILK_BUCKET.get()))
                    .displayItems((parameters, output) -> {
                        // The order of the accept calls is the order shown in the tab: 19 items
                        // first, then 15 potion stacks.
                        output.accept(MILKS_BOOK.get());
                        output.accept(FERMENTATION_BARREL_ITEM.get());
                        output.accept(MILK_MIXER_ITEM.get());
                        output.accept(PIG_MILK_BUCKET.get());
                        output.accept(SHEEP_MILK_BUCKET.get());
                        output.accept(GOAT_MILK_BUCKET.get());
                        output.accept(CAMEL_MILK_BUCKET.get());
                        output.accept(LLAMA_MILK_BUCKET.get());
                        output.accept(CURDLED_MILK_BUCKET.get());
                        output.accept(SPOILED_CHEESE.get());
                        output.accept(PIG_CHEESE.get());
                        output.accept(SHEEP_CHEESE.get());
                        output.accept(GOAT_CHEESE.get());
                        output.accept(CAMEL_CHEESE.get());
                        output.accept(LLAMA_CHEESE.get());
                        output.accept(MILK_SILO_ITEM.get());
                        output.accept(CURDLED_ZOMBIE_SPAWN_EGG.get());
                        output.accept(GIANT_RAT_SPAWN_EGG.get());
                        output.accept(SNOWY_RAT_SPAWN_EGG.get());

                        // Each milk potion appears as a drinkable, splash and lingering stack. It
                        // uses the same color that its brewing recipe gives, so stacks from the
                        // tab and the stand have identical contents.
                        output.accept(createColoredPotion(Items.POTION, PIG_MILK_POTION,
                                0xFFB6C1));
                        output.accept(createColoredPotion(Items.POTION, SHEEP_MILK_POTION,
                                0xEADDCA));
                        output.accept(createColoredPotion(Items.POTION, GOAT_MILK_POTION,
                                0xFFFDD0));
                        output.accept(createColoredPotion(Items.POTION, CAMEL_MILK_POTION,
                                0x8B4513));
                        output.accept(createColoredPotion(Items.POTION, LLAMA_MILK_POTION,
                                0xE6E6FA));

                        output.accept(createColoredPotion(Items.SPLASH_POTION,
                                PIG_MILK_POTION, 0xFFB6C1));
                        output.accept(createColoredPotion(Items.SPLASH_POTION,
                                SHEEP_MILK_POTION, 0xEADDCA));
                        output.accept(createColoredPotion(Items.SPLASH_POTION, GOAT_MILK_POTION,
                                0xFFFDD0));
                        output.accept(createColoredPotion(Items.SPLASH_POTION, CAMEL_MILK_POTION,
                                0x8B4513));
                        output.accept(createColoredPotion(Items.SPLASH_POTION, LLAMA_MILK_POTION,
                                0xE6E6FA));

                        output.accept(createColoredPotion(Items.LINGERING_POTION,
                                PIG_MILK_POTION, 0xFFB6C1));
                        output.accept(createColoredPotion(Items.LINGERING_POTION,
                                SHEEP_MILK_POTION, 0xEADDCA));
                        output.accept(createColoredPotion(Items.LINGERING_POTION,
                                GOAT_MILK_POTION, 0xFFFDD0));
                        output.accept(createColoredPotion(Items.LINGERING_POTION,
                                CAMEL_MILK_POTION,
                                0x8B4513));
                        output.accept(createColoredPotion(Items.LINGERING_POTION,
                                LLAMA_MILK_POTION,
                                0xE6E6FA));
                    }).build());

    /**
     * Attaching each deferred register to the mod bus makes its entries real during the registry
     * phase. Any register left out would have holders that throw on get().
     */
    public PigMilk(IEventBus modEventBus) {
        MOB_EFFECTS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCKS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        MENUS.register(modEventBus);
        POI_TYPES.register(modEventBus);
        PROFESSIONS.register(modEventBus);

        POTIONS.register(modEventBus);

        CREATIVE_MODE_TABS.register(modEventBus);
        ATTACHMENT_TYPES.register(modEventBus);

        ENTITY_TYPES.register(modEventBus);

        // Entity attributes are a mod-bus event, so this listener goes on the mod bus rather than
        // the game bus.
        modEventBus.addListener(this::registerEntityAttributes);

        // Puts this instance on the game bus, which delivers game events to every non-static
        // @SubscribeEvent method here. The static nested classes register themselves through
        // @EventBusSubscriber.
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.register(this);
    }

    /**
     * Living entities cannot spawn without default attributes. The curdled zombie reuses the
     * vanilla zombie set, and the two rats use their own createAttributes.
     */
    private void registerEntityAttributes(net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent event) {
        event.put(CURDLED_ZOMBIE.get(), Zombie.createAttributes().build());
        event.put(GIANT_RAT.get(), GiantRatEntity.createAttributes().build());
        event.put(SNOWY_RAT.get(), SnowyRatEntity.createAttributes().build());
    }


    /**
     * Registered on the mod bus and only on the client, because models and renderers do not exist
     * on a dedicated server.
     */
    @net.neoforged.fml.common.EventBusSubscriber(modid = MODID, bus = net.neoforged.fml.common.EventBusSubscriber.Bus.MOD, value = net.neoforged.api.distmarker.Dist.CLIENT)
    public static class ClientEntityEvents {
        /**
         * Key of the giant rat's model layer, pigmilk:giant_rat with layer name main. The layer
         * definition below binds the body mesh to it.
         */
        public static final net.minecraft.client.model.geom.ModelLayerLocation GIANT_RAT_LAYER = new net.minecraft.client.model.geom.ModelLayerLocation(
                net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID, "giant_rat"), "main");

        @net.neoforged.bus.api.SubscribeEvent
        public static void registerLayerDefinitions(
                net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterLayerDefinitions event) {
            // Built with CubeDeformation.NONE, so the cubes are not inflated.
            event.registerLayerDefinition(GIANT_RAT_LAYER,
                    () -> GiantRatModel.createBodyLayer(CubeDeformation.NONE));
        }

        /**
         * Entity types without a renderer cannot be drawn on the client. The silo gets a block
         * entity renderer as well.
         */
        @net.neoforged.bus.api.SubscribeEvent
        public static void registerRenderers(net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(CURDLED_ZOMBIE.get(), CurdledZombieRenderer::new);
            event.registerEntityRenderer(GIANT_RAT.get(), GiantRatRenderer::new);
            event.registerEntityRenderer(SNOWY_RAT.get(), SnowyRatRenderer::new);
            event.registerBlockEntityRenderer(MILK_SILO_BE.get(),
                    MilkSiloRenderer::new);
        }
    }

    /**
     * Builds a brewing recipe that turns an awkward potion plus the given milk bucket into a
     * drinkable potion of the given type with a fixed color. The ingredient is a Supplier, so the
     * item is looked up on every check rather than when the recipe is made.
     */
    private static net.neoforged.neoforge.common.brewing.IBrewingRecipe createColoredMilkRecipe(
            Supplier<Item> ingredient,
            DeferredHolder<Potion, Potion> potion,
            int color) {
        return new net.neoforged.neoforge.common.brewing.IBrewingRecipe() {
            @Override
            public boolean isInput(ItemStack input) {
                // Only drinkable bottles holding Awkward match. A stack without potion contents
                // falls back to EMPTY, which is not Awkward, so it never matches. Splash and
                // lingering bottles are rejected by the Items.POTION check.
                return input.is(Items.POTION) && input
                        .getOrDefault(DataComponents.POTION_CONTENTS,
                                net.minecraft.world.item.alchemy.PotionContents.EMPTY)
                        .is(Potions.AWKWARD);
            }

            @Override
            public boolean isIngredient(ItemStack ingredientStack) {
                return ingredientStack.is(ingredient.get());
            }

            @Override
            public ItemStack getOutput(ItemStack input, ItemStack ingredientStack) {
                // The stand may ask for output with any pair of stacks, so the inputs are checked
                // again here; an EMPTY result means this recipe does not apply.
                if (isInput(input) && isIngredient(ingredientStack)) {
                    ItemStack out = new ItemStack(Items.POTION);
                    // The contents hold the registered potion, a custom color and no extra
                    // effects. The effects come from the potion, and the color replaces the one
                    // derived from them.
                    net.minecraft.world.item.alchemy.PotionContents contents = new net.minecraft.world.item.alchemy.PotionContents(
                            Optional.of(potion),
                            Optional.of(color),
                            List.of());
                    out.set(DataComponents.POTION_CONTENTS, contents);
                    return out;
                }
                return ItemStack.EMPTY;
            }
        };
    }

    /**
     * Builds potion contents the same way as the recipes, but takes the item type as a parameter.
     * One helper therefore makes drinkable, splash and lingering stacks for both the creative tab
     * and the level-5 trade.
     */
    private static ItemStack createColoredPotion(Item type,
            net.minecraft.core.Holder<Potion> potion, int color) {
        ItemStack out = new ItemStack(type);
        net.minecraft.world.item.alchemy.PotionContents contents = new net.minecraft.world.item.alchemy.PotionContents(
                Optional.of(potion), Optional.of(color), List.of());
        out.set(DataComponents.POTION_CONTENTS, contents);
        return out;
    }

    /**
     * Fired on the game bus, which is why the constructor registers this instance there.
     */
    @net.neoforged.bus.api.SubscribeEvent
    public void onRegisterBrewingRecipes(net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent event) {
        // Five milk recipes, one per milk bucket, each with the same color the creative tab uses.
        event.getBuilder().addRecipe(createColoredMilkRecipe(PIG_MILK_BUCKET, PIG_MILK_POTION, 0xFFB6C1));
        event.getBuilder().addRecipe(createColoredMilkRecipe(SHEEP_MILK_BUCKET, SHEEP_MILK_POTION, 0xEADDCA));
        event.getBuilder().addRecipe(createColoredMilkRecipe(GOAT_MILK_BUCKET, GOAT_MILK_POTION, 0xFFFDD0));
        event.getBuilder().addRecipe(createColoredMilkRecipe(CAMEL_MILK_BUCKET, CAMEL_MILK_POTION, 0x8B4513));
        event.getBuilder().addRecipe(createColoredMilkRecipe(LLAMA_MILK_BUCKET, LLAMA_MILK_POTION, 0xE6E6FA));


        // Curdled milk brewed into an awkward potion gives the vanilla Poison potion with no
        // custom color, so the result looks and acts like an ordinary poison potion.
        event.getBuilder().addRecipe(new net.neoforged.neoforge.common.brewing.IBrewingRecipe() {
            @Override
            public boolean isInput(ItemStack input) {
                return input.is(Items.POTION) && input
                        .getOrDefault(DataComponents.POTION_CONTENTS,
                                net.minecraft.world.item.alchemy.PotionContents.EMPTY)
                        .is(Potions.AWKWARD);
            }

            @Override
            public boolean isIngredient(ItemStack ingredientStack) {
                return ingredientStack.is(CURDLED_MILK_BUCKET.get());
            }

            @Override
            public ItemStack getOutput(ItemStack input, ItemStack ingredientStack) {
                if (isInput(input) && isIngredient(ingredientStack)) {
                    ItemStack out = new ItemStack(Items.POTION);
                    net.minecraft.world.item.alchemy.PotionContents contents = new net.minecraft.world.item.alchemy.PotionContents(
                            Optional.of(Potions.POISON),
                            Optional.empty(),
                            List.of());
                    out.set(DataComponents.POTION_CONTENTS, contents);
                    return out;
                }
                return ItemStack.EMPTY;
            }
        });
    }

    // Name tags are drawn only on the client, so this handler sits in a class registered there
    // alone, which a dedicated server never loads.
    @net.neoforged.fml.common.EventBusSubscriber(modid = MODID, value = net.neoforged.api.distmarker.Dist.CLIENT)
    public static class ClientGameEvents {
    /**
     * Runs for each entity whose name tag is about to be drawn. For milkable species it draws a
     * red countdown above the animal while MILK_COOLDOWN lies in the future. Sheep of any color
     * qualify here, while the milking handler accepts only grey ones. The value read is the
     * client's copy of the attachment, which the server sends in SyncAnimalDataPayload.
     */
    @net.neoforged.bus.api.SubscribeEvent
    public static void onRenderNameTag(net.neoforged.neoforge.client.event.RenderNameTagEvent event) {
        if (event.getEntity() instanceof net.minecraft.world.entity.animal.Animal animal) {
            boolean isMilkable = animal instanceof net.minecraft.world.entity.animal.Pig
                    || animal instanceof net.minecraft.world.entity.animal.Sheep
                    || animal instanceof net.minecraft.world.entity.animal.goat.Goat
                    || animal instanceof net.minecraft.world.entity.animal.camel.Camel
                    || animal instanceof net.minecraft.world.entity.animal.horse.Llama;

            if (isMilkable) {
                long cooldown = animal.getData(MILK_COOLDOWN);
                long currentTime = animal.level().getGameTime();

                // Nothing is drawn once the cooldown is reached or passed, including the default
                // of 0.
                if (cooldown > currentTime) {
                    // A worked example: 2500 ticks left gives 125 seconds, which is 2 minutes and
                    // 5 seconds, shown as "Milk ready in: 2:05". Integer division drops
                    // part-seconds, so 19 ticks left shows 0:00.
                    long remainingTicks = cooldown - currentTime;
                    long remainingSeconds = remainingTicks / 20;
                    long minutes = remainingSeconds / 60;
                    long seconds = remainingSeconds % 60;

                    String timeText = String.format("Milk ready in: %d:%02d", minutes, seconds);
                    Component text = Component.literal(timeText)
                            .withStyle(ChatFormatting.RED);

                    event.getEntityRenderer();
                    com.mojang.blaze3d.vertex.PoseStack poseStack = event.getPoseStack();
                    net.minecraft.client.renderer.MultiBufferSource buffer = event.getMultiBufferSource();
                    int light = event.getPackedLight();

                    // Pushing and popping keeps these transforms from leaking into the rest of the
                    // entity's rendering.
                    poseStack.pushPose();
                    // Places the text half a block above the top of the animal's hitbox.
                    poseStack.translate(0.0, animal.getBbHeight() + 0.5, 0.0);
                    // Rotating by the camera's orientation turns the text to face the viewer from
                    // any angle.
                    poseStack.mulPose(net.minecraft.client.Minecraft.getInstance().getEntityRenderDispatcher()
                            .cameraOrientation());
                    // The negative x and y scale makes the text read left to right and upright in
                    // world space. At 0.025, one font pixel is a fortieth of a block.
                    poseStack.scale(-0.025f, -0.025f, 0.025f);

                    net.minecraft.client.gui.Font font = net.minecraft.client.Minecraft.getInstance().font;
                    // Centres the text on the animal. The width is halved in integer arithmetic,
                    // so a width of 101 gives x = -50.
                    float x = -font.width(text) / 2;

                    org.joml.Matrix4f matrix = poseStack.last().pose();
                    float backgroundOpacity = net.minecraft.client.Minecraft.getInstance().options
                            .getBackgroundOpacity(0.25f);
                    // Converts the background opacity setting, 0.25 by default, into the alpha
                    // byte of an ARGB color: 0.25 × 255 = 63.75, truncated to 63, gives
                    // 0x3F000000.
                    int backgroundColor = (int) (backgroundOpacity * 255.0F) << 24;

                    // Two passes: a faint see-through pass with the dark background, visible
                    // through blocks, then a fully opaque normal pass drawn at the same spot on
                    // top.
                    font.drawInBatch(text, x, 0, 0x20FFFFFF, false, matrix, buffer,
                            net.minecraft.client.gui.Font.DisplayMode.SEE_THROUGH, backgroundColor, light);
                    font.drawInBatch(text, x, 0, 0xFFFFFFFF, false, matrix, buffer,
                            net.minecraft.client.gui.Font.DisplayMode.NORMAL, 0, light);

                    poseStack.popPose();
                }
            }
        }
    }
    }

    /**
     * Runs on both sides for every right-click on an entity, and handles three cases in order: a
     * fermentation barrel given to a villager, breeding food given to a milkable animal, and a
     * bucket used on one. Each handled case cancels the event so vanilla interaction does not also
     * run; every other case returns without cancelling.
     */
    @net.neoforged.bus.api.SubscribeEvent
    public void onEntityInteract(net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        ItemStack heldStack = player.getItemInHand(event.getHand());

        // Giving any villager a fermentation barrel item makes it a dairyman at once.
        if (event.getTarget() instanceof net.minecraft.world.entity.npc.Villager villager &&
                heldStack.is(FERMENTATION_BARREL_ITEM.get())) {

            if (!player.level().isClientSide) {
                if (!player.getAbilities().instabuild) {
                    heldStack.shrink(1);
                }

                // The barrel goes one block east of the villager, and only if that block is air.
                // The item is spent and the profession set either way.
                BlockPos pos = villager.blockPosition().east();
                if (villager.level().getBlockState(pos).isAir()) {
                    villager.level().setBlock(pos, FERMENTATION_BARREL.get().defaultBlockState(), Block.UPDATE_ALL);
                }

                villager.setVillagerData(villager.getVillagerData().setProfession(DAIRYMAN_PROFESSION.get()));
                player.playSound(SoundEvents.VILLAGER_WORK_FARMER, 1.0F, 1.0F);
            }

            // Cancelling on both sides stops the vanilla villager interaction, such as the trade
            // screen. sidedSuccess reports the click as handled.
            event.setCanceled(true);
            event.setCancellationResult(net.minecraft.world.InteractionResult.sidedSuccess(player.level().isClientSide));
            return;
        }

        if (event.getTarget() instanceof net.minecraft.world.entity.animal.Animal animal) {
            // Baby animals are left to vanilla handling.
            if (animal.isBaby())
                return;

            // Only grey and light grey sheep count as milkable. Other sheep are not target animals
            // and fall through to vanilla.
            boolean isAllowedSheep = false;
            if (animal instanceof net.minecraft.world.entity.animal.Sheep sheep) {
                if (sheep.getColor() == net.minecraft.world.item.DyeColor.GRAY
                        || sheep.getColor() == net.minecraft.world.item.DyeColor.LIGHT_GRAY) {
                    isAllowedSheep = true;

                }
            }

            boolean isTargetAnimal = animal instanceof net.minecraft.world.entity.animal.Pig ||
                    isAllowedSheep ||
                    animal instanceof net.minecraft.world.entity.animal.goat.Goat ||
                    animal instanceof net.minecraft.world.entity.animal.horse.Llama ||
                    animal instanceof net.minecraft.world.entity.animal.camel.Camel;

            // Feeding only matters while the animal is on cooldown. A ready animal skips this
            // block, and since food is not a bucket the handler then returns without cancelling,
            // leaving vanilla breeding to act.
            if (isTargetAnimal && animal.isFood(heldStack)) {
                long cooldown = animal.getData(MILK_COOLDOWN);
                long currentTime = animal.level().getGameTime();

                if (cooldown > currentTime) {
                    long lastFed = animal.getData(LAST_FED_TIME);
                    // A feeding is refused within 300 ticks of the last accepted one; for example,
                    // after a feed at tick 1000, the next one is accepted from tick 1300.
                    // Cancelling keeps vanilla from using the food.
                    if (currentTime < lastFed + 300) { // 15 second spam prevention
                        if (!player.level().isClientSide) {
                            player.displayClientMessage(Component
                                    .literal("§cThis animal is full! Wait a bit before feeding it again.§r"), true);

                        }
                        event.setCanceled(true);
                        return;
                    }

                    // Each accepted feeding takes 1200 ticks (60 seconds) off the cooldown, but
                    // never sets it before the current time. Example: cooldown 30000 at time 29500
                    // gives max(29500, 28800) = 29500, so the animal is ready at once.
                    long reduceAmount = 1200;
                    long newCooldown = Math.max(currentTime, cooldown - reduceAmount);
                    animal.setData(MILK_COOLDOWN, newCooldown);
                    animal.setData(LAST_FED_TIME, currentTime);

                    // A 10% roll raises fatness by one, up to 5. The roll and the attachment
                    // writes run on both sides, each with its own random source.
                    if (event.getEntity().getRandom().nextFloat() < 0.10f) {
                        int fatness = animal.getData(ANIMAL_FATNESS);
                        if (fatness < 5) {
                            animal.setData(ANIMAL_FATNESS, fatness + 1);
                        }
                    }

                    // Only the server sends the new cooldown and fatness to everyone tracking the
                    // animal and to the feeder. It also takes the food, unless the player is in
                    // creative, and plays the particles and sound.
                    if (!player.level().isClientSide) {
                        int newFatness = animal.getData(ANIMAL_FATNESS);
                        net.neoforged.neoforge.network.PacketDistributor.sendToPlayersTrackingEntityAndSelf(animal,
                                new SyncAnimalDataPayload(animal.getId(),
                                        newCooldown, newFatness));

                        if (!player.getAbilities().instabuild) {
                            heldStack.shrink(1);
                        }
                        ((net.minecraft.server.level.ServerLevel) animal.level()).sendParticles(
                                net.minecraft.core.particles.ParticleTypes.HAPPY_VILLAGER,
                                animal.getX(), animal.getY() + 1.0, animal.getZ(),
                                7, 0.5, 0.5, 0.5, 0.0);
                        player.playSound(SoundEvents.GENERIC_EAT, 1.0F, 1.0F);
                    }

                    // Cancelling stops vanilla from also treating the food as a breeding attempt.
                    event.setCanceled(true);
                    event.setCancellationResult(
                            net.minecraft.world.InteractionResult.sidedSuccess(player.level().isClientSide));
                    return;
                }
            }

            if (isTargetAnimal && heldStack.is(Items.BUCKET)) {
                long cooldown = animal.getData(MILK_COOLDOWN);
                long currentTime = animal.level().getGameTime();

                // An empty bucket on an animal still on cooldown is refused. The cancel below
                // stops any vanilla bucket use on the animal.
                if (cooldown > currentTime) {
                    if (!player.level().isClientSide) {
                        player.displayClientMessage(Component.literal(
                                "§cThis animal is not ready to be milked yet! Feed it to speed up the process.§r"),
                                true);

                        // A 5% chance spawns a curdled zombie at the animal's position. create can
                        // return null, so the spawn is guarded.
                        if (player.getRandom().nextFloat() < 0.05f) {
                            Zombie zombie = CURDLED_ZOMBIE.get()
                                    .create(player.level());
                            if (zombie != null) {
                                zombie.moveTo(animal.getX(), animal.getY(), animal.getZ());
                                player.level().addFreshEntity(zombie);
                            }
                        }
                        // Goats and llamas turn on the player who tried to milk them too soon.
                        if (animal instanceof net.minecraft.world.entity.animal.goat.Goat goat) {
                            goat.setTarget(player);
                        } else if (animal instanceof net.minecraft.world.entity.animal.horse.Llama llama) {
                            llama.setTarget(player);
                        }
                    }
                    event.setCanceled(true);
                    event.setCancellationResult(
                            net.minecraft.world.InteractionResult.sidedSuccess(player.level().isClientSide));
                    return;
                }

                // The biome is read at the animal's block position. Goats give milk only in biomes
                // tagged as mountains.
                net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> biome = animal.level()
                        .getBiome(animal.blockPosition());
                boolean isMountain = biome.is(BiomeTags.IS_MOUNTAIN);


                // success stays false only for a goat outside a mountain biome. Then no cooldown
                // is set and nothing cancels the event, so vanilla handles the click.
                boolean success = false;

                if (animal instanceof net.minecraft.world.entity.animal.Pig) {
                    handleMilking(event, player, heldStack, PIG_MILK_BUCKET.get());
                    success = true;
                } else if (animal instanceof net.minecraft.world.entity.animal.Sheep) {
                    handleMilking(event, player, heldStack, SHEEP_MILK_BUCKET.get());
                    success = true;
                } else if (animal instanceof net.minecraft.world.entity.animal.goat.Goat && isMountain) {
                    handleMilking(event, player, heldStack, GOAT_MILK_BUCKET.get());
                    success = true;
                } else if (animal instanceof net.minecraft.world.entity.animal.camel.Camel) {
                    handleMilking(event, player, heldStack, CAMEL_MILK_BUCKET.get());
                    success = true;
                } else if (animal instanceof net.minecraft.world.entity.animal.horse.Llama) {
                    handleMilking(event, player, heldStack, LLAMA_MILK_BUCKET.get());
                    success = true;
                }

                if (success) {
                    // Milking sets a cooldown of 24000 ticks, 20 minutes at 20 ticks per second.
                    // Example: milked at tick 5000, the animal is ready again at tick 29000, or
                    // sooner if fed.
                    long newCooldown = currentTime + 24000;
                    animal.setData(MILK_COOLDOWN, newCooldown);

                    // The same 10% fatness roll as feeding, also capped at 5.
                    if (event.getEntity().getRandom().nextFloat() < 0.10f) {
                        int fatness = animal.getData(ANIMAL_FATNESS);
                        if (fatness < 5) {
                            animal.setData(ANIMAL_FATNESS, fatness + 1);
                        }
                    }

                    // Only the server syncs, which makes the client name-tag countdown start.
                    // handleMilking itself runs on both sides.
                    if (!player.level().isClientSide) {
                        int newFatness = animal.getData(ANIMAL_FATNESS);
                        net.neoforged.neoforge.network.PacketDistributor.sendToPlayersTrackingEntityAndSelf(animal,
                                new SyncAnimalDataPayload(animal.getId(),
                                        newCooldown, newFatness));
                    }
                }
            }
        }
    }

    /**
     * Swaps one empty bucket for the given milk bucket and marks the interaction handled. It is
     * called on both sides from the bucket branch of onEntityInteract.
     */
    private void handleMilking(net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.EntityInteract event,
            Player player,
            ItemStack bucketStack, Item resultMilkBucket) {

        // On the server, Player.playSound plays for players near this one but not to this player;
        // the client-side call makes the milking player hear it.
        player.playSound(SoundEvents.COW_MILK, 1.0F, 1.0F);

        // Creative players keep their bucket, so in creative the milk always goes into the
        // inventory instead of the hand.
        if (!player.getAbilities().instabuild) {
            bucketStack.shrink(1);
        }

        ItemStack milkStack = new ItemStack(resultMilkBucket);
        // If the last bucket was used, the milk takes its place in the hand. Otherwise it goes
        // into the inventory, and it is dropped at the player's feet if the inventory is full.
        if (bucketStack.isEmpty()) {
            player.setItemInHand(event.getHand(), milkStack);
        } else {
            if (!player.getInventory().add(milkStack)) {
                player.drop(milkStack, false);
            }
        }
        // Cancelling with a success result stops vanilla bucket logic from running on the same
        // click.
        event.setCancellationResult(
                net.minecraft.world.InteractionResult.sidedSuccess(event.getLevel().isClientSide));
        event.setCanceled(true);
    }

    /**
     * Gives each player the book on first login. The server-side check keeps this to the logical
     * server.
     */
    @net.neoforged.bus.api.SubscribeEvent
    public void onPlayerJoin(net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player) {
            // Entity tags are saved with the player, so the book is given only once per player per
            // world. Changing this string would give every player the book again.
            String tag = "milks_mod_book_given_v2";
            if (!player.getTags().contains(tag)) {
                player.addTag(tag);

                ItemStack book = new ItemStack(MILKS_BOOK.get());
                // A full inventory drops the book at the player's feet instead of losing it.
                if (!player.getInventory().add(book)) {
                    player.drop(book, false);
                }
            }
        }
    }

    /**
     * Turns milk buckets in a player's inventory into curdled milk while the player is somewhere
     * hot.
     */
    @net.neoforged.bus.api.SubscribeEvent
    public void onPlayerTick(net.neoforged.neoforge.event.tick.PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Runs only on the server, and only on ticks where the player's own tickCount is a
        // multiple of 100, which is every 5 seconds per player.
        if (player.level().isClientSide() || player.tickCount % 100 != 0)
            return;

        Level level = player.level();
        net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> biome = level
                .getBiome(player.blockPosition());

        // A biome counts as desert when the path of its id contains "desert", whatever its
        // namespace. A biome without a key counts as not desert.
        boolean isDesert = biome.unwrapKey().map(k -> k.location().getPath().contains("desert")).orElse(false);
        // Hot means the Nether dimension, any biome tagged as badlands, or a desert by the rule
        // above.
        boolean isHot = level.dimension() == Level.NETHER || biome.is(BiomeTags.IS_BADLANDS) || isDesert;

        if (isHot) {
            net.minecraft.world.entity.player.Inventory inv = player.getInventory();

            // Scans every slot of the inventory container, including armour and offhand slots.
            for (int i = 0; i < inv.getContainerSize(); i++) {
                ItemStack stack = inv.getItem(i);
                if (stack.is(PIG_MILK_BUCKET.get()) || stack.is(SHEEP_MILK_BUCKET.get()) ||
                        stack.is(GOAT_MILK_BUCKET.get()) || stack.is(CAMEL_MILK_BUCKET.get()) ||
                        stack.is(LLAMA_MILK_BUCKET.get())) {

                    inv.setItem(i, new ItemStack(CURDLED_MILK_BUCKET.get()));
                    // Only the first milk bucket found is curdled on each check. For example,
                    // three buckets carried into a desert all curdle over three checks, about 15
                    // seconds.
                    return;
                }
            }
        }
    }

    /**
     * Adds the dairyman's trades. The trade map is keyed by villager level, 1 for novice through 5
     * for master, and each listing is a factory called whenever offers are generated.
     */
    @net.neoforged.bus.api.SubscribeEvent
    public void onVillagerTrades(net.neoforged.neoforge.event.village.VillagerTradesEvent event) {
        if (event.getType() == DAIRYMAN_PROFESSION.get()) {

            // MerchantOffer arguments are cost, result, maximum uses, villager experience and
            // price multiplier. At level 1 the dairyman buys a pig milk bucket for 2 emeralds (16
            // uses, 2 experience) and sells pig cheese for 4.
            List<VillagerTrades.ItemListing> level1 = event.getTrades().get(1);

            level1.add((entity, random) -> new MerchantOffer(
                    new ItemCost(PIG_MILK_BUCKET.get(), 1),
                    new ItemStack(Items.EMERALD, 2),
                    16, 2, 0.05f));

            level1.add((entity, random) -> new MerchantOffer(
                    new ItemCost(Items.EMERALD, 4),
                    new ItemStack(PIG_CHEESE.get(), 1),
                    16, 5, 0.05f));

            // Level 2 buys sheep and goat milk for 3 emeralds each and sells sheep and goat cheese
            // for 5, with 12 uses and 10 experience each.
            List<VillagerTrades.ItemListing> level2 = event.getTrades().get(2);

            level2.add((entity, random) -> new MerchantOffer(
                    new ItemCost(SHEEP_MILK_BUCKET.get(), 1),
                    new ItemStack(Items.EMERALD, 3),
                    12, 10, 0.05f));
            level2.add((entity, random) -> new MerchantOffer(
                    new ItemCost(GOAT_MILK_BUCKET.get(), 1),
                    new ItemStack(Items.EMERALD, 3),
                    12, 10, 0.05f));

            level2.add((entity, random) -> new MerchantOffer(
                    new ItemCost(Items.EMERALD, 5),
                    new ItemStack(SHEEP_CHEESE.get(), 1),
                    12, 10, 0.05f));
            level2.add((entity, random) -> new MerchantOffer(
                    new ItemCost(Items.EMERALD, 5),
                    new ItemStack(GOAT_CHEESE.get(), 1),
                    12, 10, 0.05f));

            // Level 3 buys camel and llama milk for 4 emeralds and sells camel cheese for 6 and
            // llama cheese for 7.
            List<VillagerTrades.ItemListing> level3 = event.getTrades().get(3);

            level3.add((entity, random) -> new MerchantOffer(
                    new ItemCost(CAMEL_MILK_BUCKET.get(), 1),
                    new ItemStack(Items.EMERALD, 4),
                    12, 15, 0.05f));
            level3.add((entity, random) -> new MerchantOffer(
                    new ItemCost(LLAMA_MILK_BUCKET.get(), 1),
                    new ItemStack(Items.EMERALD, 4),
                    12, 15, 0.05f));

            level3.add((entity, random) -> new MerchantOffer(
                    new ItemCost(Items.EMERALD, 6),
                    new ItemStack(CAMEL_CHEESE.get(), 1),
                    12, 15, 0.05f));
            level3.add((entity, random) -> new MerchantOffer(
                    new ItemCost(Items.EMERALD, 7),
                    new ItemStack(LLAMA_CHEESE.get(), 1),
                    12, 15, 0.05f));

            // Level 4 buys curdled milk and sells the barrel and the mixer, with fewer uses (8, 6
            // and 4) than the lower levels.
            List<VillagerTrades.ItemListing> level4 = event.getTrades().get(4);

            level4.add((entity, random) -> new MerchantOffer(
                    new ItemCost(CURDLED_MILK_BUCKET.get(), 1),
                    new ItemStack(Items.EMERALD, 5),
                    8, 20, 0.05f));

            level4.add((entity, random) -> new MerchantOffer(
                    new ItemCost(Items.EMERALD, 8),
                    new ItemStack(FERMENTATION_BARREL_ITEM.get(), 1),
                    6, 20, 0.05f));

            level4.add((entity, random) -> new MerchantOffer(
                    new ItemCost(Items.EMERALD, 12),
                    new ItemStack(MILK_MIXER_ITEM.get(), 1),
                    4, 20, 0.05f));

            List<VillagerTrades.ItemListing> level5 = event.getTrades().get(5);

            // The master trade sells a goat milk potion with its own color and a gold custom name
            // for 10 emeralds. The stack is built inside the listing, so each generated offer gets
            // a fresh stack.
            level5.add((entity, random) -> {
                ItemStack hybrid = createColoredPotion(Items.POTION, GOAT_MILK_POTION,
                        0xFF9900);

                hybrid.set(DataComponents.CUSTOM_NAME,
                        Component.literal("Dairyman's Special Brew").withStyle(ChatFormatting.GOLD));
                return new MerchantOffer(
                        new ItemCost(Items.EMERALD, 10),
                        hybrid,
                        6, 30, 0.05f);
            });
        }
    }

    /**
     * Setup tasks queued by onEntityJoinLevel and run by onServerTick. It is static, so one queue
     * serves every level, and the concurrent queue allows adding and polling without extra
     * locking.
     */
    private static final java.util.Queue<Runnable> SERVER_WORK_QUEUE = new java.util.concurrent.ConcurrentLinkedQueue<>();

    /**
     * Drains the setup queue a few tasks at a time after each server tick. For example, 12 queued
     * tasks run as 5, 5 and then 2 over three ticks; any left over wait for the next tick.
     */
    @net.neoforged.bus.api.SubscribeEvent
    public void onServerTick(net.neoforged.neoforge.event.tick.ServerTickEvent.Post event) {
        // Runs at most five deferred tasks per server tick.
        int processed = 0;
        while (processed < 5) {
            Runnable task = SERVER_WORK_QUEUE.poll();
            if (task == null)
                break;
            task.run();
            processed++;
        }
    }

    /**
     * Positions of barrels placed by villager setup, used to keep new placements at least 48
     * blocks apart. The set is synchronised because tasks read and write it.
     */
    private static final java.util.Set<BlockPos> PLACED_BARRELS = java.util.Collections
            .synchronizedSet(new java.util.HashSet<>());

    /**
     * Turns newly seen unemployed villagers into dairymen and places a fermentation barrel near
     * them when no dairyman job site exists within 48 blocks. The search and placement run later
     * as a queued task.
     */
    @net.neoforged.bus.api.SubscribeEvent
    public void onEntityJoinLevel(
            net.neoforged.neoforge.event.entity.EntityJoinLevelEvent event) {

        // World changes happen only on the server.
        if (event.getLevel().isClientSide())
            return;

        // Only villagers with no profession at all are considered.
        if (event.getEntity() instanceof net.minecraft.world.entity.npc.Villager villager
                && villager.getVillagerData()
                        .getProfession() == VillagerProfession.NONE) {

            // addTag returns true only when the tag is newly added, and tags are saved with the
            // entity. Each villager therefore queues setup at most once, even when it rejoins a
            // level on chunk reload.
            if (villager.addTag("dairyman_setup_v9")) {

                // The task captures an immutable position, the level and the UUID rather than the
                // entity. When the task runs it looks the villager up again and does nothing if it
                // is gone or no longer a villager.
                BlockPos pos = villager.blockPosition().immutable();
                net.minecraft.server.level.ServerLevel level = (net.minecraft.server.level.ServerLevel) event
                        .getLevel();
                java.util.UUID uuid = villager.getUUID();

                SERVER_WORK_QUEUE.add(() -> {
                    net.minecraft.world.entity.Entity entity = level.getEntity(uuid);
                    if (entity instanceof net.minecraft.world.entity.npc.Villager v) {

                        // distSqr compares squared distances, and 2304 is 48 squared. Any barrel
                        // placed by an earlier setup within 48 blocks ends the task without
                        // changing the villager.
                        boolean recentlyPlaced = PLACED_BARRELS.stream()
                                .anyMatch(placed -> placed.distSqr(pos) < 2304);
                        if (recentlyPlaced)
                            return;

                        // Counts dairyman POIs within 48 blocks, claimed or not, so a barrel
                        // placed by a player also stops placement.
                        long barrelsNearby = level.getPoiManager()
                                .getCountInRange(holder -> holder.is(DAIRYMAN_POI.getKey()), pos, 48,
                                        PoiManager.Occupancy.ANY);

                        // When a barrel already exists nearby, the villager keeps no profession
                        // here; it can still claim that barrel as a job site.
                        if (barrelsNearby == 0) {
                            boolean foundSafeSpot = false;
                            BlockPos targetPos = pos;

                            // First search: layers from one block above down to three below the
                            // villager, each 7 by 7, which is 245 cells. The first match wins, so
                            // higher layers and lower x and z values come first.
                            for (int y = 1; y >= -3; y--) {
                                for (int x = -3; x <= 3; x++) {
                                    for (int z = -3; z <= 3; z++) {
                                        BlockPos p = pos.offset(x, y, z);
                                        BlockState currState = level.getBlockState(p);
                                        BlockState belowState = level.getBlockState(p.below());

                                        boolean isFloor = belowState.is(Blocks.OAK_PLANKS) ||
                                                belowState.is(Blocks.SPRUCE_PLANKS) ||
                                                belowState.is(Blocks.COBBLESTONE) ||
                                                belowState.is(Blocks.SMOOTH_STONE) ||
                                                belowState.is(Blocks.TERRACOTTA) ||
                                                belowState.is(Blocks.DIRT_PATH) ||
                                                belowState.is(Blocks.DIRT) ||
                                                belowState.is(Blocks.GRASS_BLOCK) ||
                                                belowState.is(net.minecraft.tags.BlockTags.PLANKS);

                                        // A cell is chosen when it is air, stands on a listed
                                        // floor block, is covered from the sky, and has solid
                                        // blocks on at least two of its four sides, which favours
                                        // indoor spots against walls.
                                        if (currState.isAir() && isFloor) {
                                            if (!level.canSeeSky(p)) {
                                                int solidWalls = 0;
                                                if (level.getBlockState(p.north()).isSolid())
                                                    solidWalls++;
                                                if (level.getBlockState(p.south()).isSolid())
                                                    solidWalls++;
                                                if (level.getBlockState(p.east()).isSolid())
                                                    solidWalls++;
                                                if (level.getBlockState(p.west()).isSolid())
                                                    solidWalls++;

                                                if (solidWalls >= 2) {
                                                    targetPos = p.immutable();
                                                    foundSafeSpot = true;
                                                    // break leaves only the z loop; the foundSafeSpot
                                                    // checks below carry the exit out through x and then
                                                    // y.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    if (foundSafeSpot)
                                        break;
                                }
                                if (foundSafeSpot)
                                    break;
                            }

                            // Fallback search over a 5 by 5 area on the same layers. It drops the
                            // wall rule and accepts only planks and cobblestone as floor.
                            if (!foundSafeSpot) {
                                for (int y = 1; y >= -3; y--) {
                                    for (int x = -2; x <= 2; x++) {
                                        for (int z = -2; z <= 2; z++) {
                                            BlockPos p = pos.offset(x, y, z);
                                            BlockState belowState = level.getBlockState(p.below());
                                            boolean isFloor = belowState.is(Blocks.OAK_PLANKS) ||
                                                    belowState.is(Blocks.SPRUCE_PLANKS) ||
                                                    belowState.is(net.minecraft.tags.BlockTags.PLANKS) ||
                                                    belowState.is(Blocks.COBBLESTONE);

                                            if (level.getBlockState(p).isAir() && isFloor && !level.canSeeSky(p)) {
                                                targetPos = p.immutable();
                                                foundSafeSpot = true;
                                                break;
                                            }
                                        }
                                        if (foundSafeSpot)
                                            break;
                                    }
                                    if (foundSafeSpot)
                                        break;
                                }
                            }

                            // If neither search finds a spot, targetPos is still the villager's
                            // own position and the barrel is placed there. setBlock replaces
                            // whatever block occupies the target.
                            level.setBlock(targetPos, FERMENTATION_BARREL.get().defaultBlockState(), Block.UPDATE_ALL);
                            // Keeps the set small: once it holds more than 100 positions it is
                            // emptied, and spacing against those earlier barrels then rests only
                            // on the POI count.
                            if (PLACED_BARRELS.size() > 100)
                                PLACED_BARRELS.clear();
                            PLACED_BARRELS.add(targetPos);

                            // The profession is set directly rather than waiting for the villager
                            // to claim the new barrel.
                            v.setVillagerData(v.getVillagerData().setProfession(DAIRYMAN_PROFESSION.get()));
                        }
                    }
                });
            }
        }
    }

    /**
     * Spawn placement rules are a mod-bus event. REPLACE overrides any rules registered earlier
     * for these types.
     */
    @net.neoforged.fml.common.EventBusSubscriber(modid = MODID, bus = net.neoforged.fml.common.EventBusSubscriber.Bus.MOD)
    public static class SpawnPlacementEvents {
        @net.neoforged.bus.api.SubscribeEvent
        public static void registerSpawnPlacements(
                net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent event) {
            // The curdled zombie spawns on the ground by the vanilla monster rules, which include
            // a darkness check.
            event.register(
                    CURDLED_ZOMBIE.get(),
                    net.minecraft.world.entity.SpawnPlacementTypes.ON_GROUND,
                    net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    net.minecraft.world.entity.monster.Monster::checkMonsterSpawnRules,
                    net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent.Operation.REPLACE);

            // Both rats use the vanilla animal rules, which need a suitable block below and enough
            // light.
            event.register(
                    GIANT_RAT.get(),
                    net.minecraft.world.entity.SpawnPlacementTypes.ON_GROUND,
                    net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    net.minecraft.world.entity.animal.Animal::checkAnimalSpawnRules,
                    net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent.Operation.REPLACE);

            event.register(
                    SNOWY_RAT.get(),
                    net.minecraft.world.entity.SpawnPlacementTypes.ON_GROUND,
                    net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    net.minecraft.world.entity.animal.Animal::checkAnimalSpawnRules,
                    net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent.Operation.REPLACE);
        }
    }

    /**
     * Menu screens exist only on the client, so they are registered from a client-only mod-bus
     * subscriber. Each menu type is bound to the screen the client opens for it.
     */
    @net.neoforged.fml.common.EventBusSubscriber(modid = MODID, bus = net.neoforged.fml.common.EventBusSubscriber.Bus.MOD, value = net.neoforged.api.distmarker.Dist.CLIENT)
    public static class ClientModEvents {
        @net.neoforged.bus.api.SubscribeEvent
        public static void registerScreens(net.neoforged.neoforge.client.event.RegisterMenuScreensEvent event) {
            event.register(MILK_MIXER_MENU.get(),
                    (menu, inventory, title) -> new MilkMixerScreen(menu, inventory, title));
            event.register(FERMENTATION_BARREL_MENU.get(),
                    (menu, inventory, title) -> new FermentationBarrelScreen(menu, inventory,
                            title));
        }
    }

    /**
     * Game-bus subscriber with no side restriction. It runs alongside the instance onPlayerTick
     * handler as a second handler for the same event.
     */
    @net.neoforged.fml.common.EventBusSubscriber(modid = MODID, bus = net.neoforged.fml.common.EventBusSubscriber.Bus.GAME)
    public static class GameEvents {
        /**
         * Plays random pig sounds around players who have the pig spirit effect; it runs only on
         * the server.
         */
        @net.neoforged.bus.api.SubscribeEvent
        public static void onPlayerTick(net.neoforged.neoforge.event.tick.PlayerTickEvent.Post event) {
            if (!event.getEntity().level().isClientSide) {
                Player player = event.getEntity();

                if (player.hasEffect(PIG_SPIRIT)) {

                    // A 1 in 60 chance each tick averages one oink every 3 seconds. The pitch, (a
                    // − b) × 0.2 + 0.5 with a and b between 0 and 1, falls between 0.3 and 0.7.
                    // Passing null as the player means everyone nearby hears it, including this
                    // player.
                    if (player.getRandom().nextInt(60) == 0) {
                        player.level().playSound(null, player.blockPosition(),
                                SoundEvents.PIG_AMBIENT, net.minecraft.sounds.SoundSource.PLAYERS,
                                1.0F, (player.getRandom().nextFloat() - player.getRandom().nextFloat()) * 0.2F + 0.5F);
                    }
                }
            }
        }
    }
}
