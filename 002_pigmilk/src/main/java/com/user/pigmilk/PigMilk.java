package com.user.pigmilk;

import com.google.common.collect.ImmutableSet;
import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod loader finds this class by the id in the annotation and constructs it once, passing the
 * mod event bus to the constructor. Nothing declared below exists in a registry until the
 * constructor has attached the matching deferred register to that bus and the registry events have
 * fired.
 */
@Mod(PigMilk.MODID)
public class PigMilk {
                    /**
                     * Namespace for every id created in this class. All deferred registers, the
                     * tooltip translation keys and the model layer location build their ids from
                     * it, so changing it changes every id that gets written into saved worlds and
                     * resource files.
                     */
                    public static final String MODID = "pigmilk";

                    /**
                     * Collects item suppliers, and no item is constructed until this register is
                     * attached in the constructor and the item registry event fires. That is why
                     * every item field below is a DeferredItem handle, and why its get() may be
                     * called only after registration has run.
                     */
                    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
                    /**
                     * Holds the five milk potions. Their holders are read by the brewing recipes,
                     * by the creative tab's potion stacks and by the tier 5 dairyman trade, all of
                     * which build PotionContents around them.
                     */
                    public static final DeferredRegister<Potion> POTIONS = DeferredRegister
                                        .create(net.minecraft.core.registries.Registries.POTION, MODID);

                    /**
                     * Block suppliers are collected here. The block items further down call get()
                     * on these holders inside their own suppliers, which works because NeoForge
                     * fires block registration before item registration.
                     */
                    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
                    public static final DeferredRegister<net.minecraft.world.level.material.Fluid> FLUIDS = DeferredRegister
                                        .create(net.minecraft.core.registries.Registries.FLUID, MODID);

                    /**
                     * Block entity types are built from the block holders they attach to, so their
                     * suppliers call the block holders' get() during block entity type
                     * registration, which runs after blocks.
                     */
                    public static final DeferredRegister<net.minecraft.world.level.block.entity.BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister
                                        .create(net.minecraft.core.registries.Registries.BLOCK_ENTITY_TYPE, MODID);
                    /**
                     * Menu types for the milk mixer and fermentation barrel. ClientModEvents later
                     * binds each of them to a screen class.
                     */
                    public static final DeferredRegister<net.minecraft.world.inventory.MenuType<?>> MENUS = DeferredRegister
                                        .create(net.minecraft.core.registries.Registries.MENU, MODID);

                    /**
                     * Holds the single dairyman point-of-interest type. Villager job-site logic,
                     * the profession predicates and the barrel count in onEntityJoinLevel all
                     * refer to it by its registry key.
                     */
                    public static final DeferredRegister<net.minecraft.world.entity.ai.village.poi.PoiType> POI_TYPES = DeferredRegister
                                        .create(net.minecraft.core.registries.Registries.POINT_OF_INTEREST_TYPE, MODID);
                    /**
                     * Holds the dairyman profession. Both the interaction handler and the join
                     * handler assign it directly with setProfession, and onVillagerTrades keys its
                     * trade tables on it.
                     */
                    public static final DeferredRegister<net.minecraft.world.entity.npc.VillagerProfession> PROFESSIONS = DeferredRegister
                                        .create(net.minecraft.core.registries.Registries.VILLAGER_PROFESSION, MODID);
                    /**
                     * Entity types for the curdled zombie, the two rats and the cheese golem. Each
                     * of them also needs an attribute map from registerEntityAttributes and a
                     * spawn rule from SpawnPlacementEvents.
                     */
                    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister
                                        .create(net.minecraft.core.registries.Registries.ENTITY_TYPE, MODID);

                    /**
                     * Food item that behaves like a drink. Each registration below supplies the
                     * food effects through its properties, while this class sets the drinking
                     * animation and sounds and hands back an empty bucket when the drink finishes.
                     */
                    private static class MilkBucketItem extends Item {
                                        public MilkBucketItem(Properties properties) {
                                                            super(properties);
                                        }

                                        /**
                                         * DRINK makes the player raise the item as with a potion,
                                         * instead of using the eating animation that food items
                                         * get by default.
                                         */
                                        @Override
                                        public net.minecraft.world.item.UseAnim getUseAnimation(ItemStack stack) {
                                                            return net.minecraft.world.item.UseAnim.DRINK;
                                        }

                                        /**
                                         * The drinking and eating sound hooks both return the
                                         * generic drink sound, so whichever one the food-use path
                                         * asks for, no crunching sound plays.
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
                                         * The super call applies the food, including its effect
                                         * list, to the drinker. The stack that comes back from
                                         * here replaces the held one, so returning a new bucket
                                         * swaps the milk for an empty bucket. Every registration
                                         * of this class caps the stack size at 1, so the replaced
                                         * stack holds no other items that could be lost.
                                         */
                                        @Override
                                        public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
                                                            super.finishUsingItem(stack, level, entity);
                                                            // The pattern both tests for a player and binds it.
                                                            // Creative players (instabuild) keep their original
                                                            // stack and get no empty bucket, while non-player
                                                            // users and survival players fall through to the
                                                            // bucket.
                                                            if (entity instanceof Player player && player.getAbilities().instabuild) {
                                                                                return stack;
                                                            }
                                                            return new ItemStack(Items.BUCKET);
                                        }
                    }

                    /**
                     * Right-click item that opens a book screen on the client. The book is never
                     * used up, and it always shows the enchantment glint.
                     */
                    public static class MilksBookItem extends Item {
                                        public MilksBookItem(Properties properties) {
                                                            super(properties);
                                        }

                                        @Override
                                        public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
                                                            // The screen exists only on the client. On the
                                                            // server the same use call does nothing except
                                                            // return the result below.
                                                            if (level.isClientSide()) {
                                                                                openBookScreen();
                                                            }
                                                            // sidedSuccess gives SUCCESS on the client, which
                                                            // swings the arm, and CONSUME on the server. The
                                                            // held stack is returned unchanged, so the book
                                                            // stays in the hand.
                                                            return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
                                        }

                                        /**
                                         * Returning true unconditionally draws the enchantment
                                         * glint on every book stack, whatever enchantments or
                                         * components it has.
                                         */
                                        @Override
                                        public boolean isFoil(ItemStack stack) {
                                                            return true;
                                        }

                                        /**
                                         * Delegates to MilksBookScreen.open, and is reached only
                                         * from the client-side branch of use.
                                         */
                                        private void openBookScreen() {
                                                            MilksBookScreen.open();
                                        }
                    }

                    /**
                     * Attached to the bus first in the constructor. The pig and goat milk buckets
                     * and the llama milk bucket refer to these effect holders inside their food
                     * suppliers.
                     */
                    public static final DeferredRegister<net.minecraft.world.effect.MobEffect> MOB_EFFECTS = DeferredRegister
                                        .create(net.minecraft.core.registries.Registries.MOB_EFFECT, MODID);

                    /**
                     * A beneficial effect carrying only a category and a color value here;
                     * whatever it does while active is decided by CustomMobEffect. The llama milk
                     * bucket applies it for 1200 ticks.
                     */
                    public static final DeferredHolder<net.minecraft.world.effect.MobEffect, net.minecraft.world.effect.MobEffect> LLAMA_SPIRIT = MOB_EFFECTS
                                        .register("llama_spirit",
                                                                            () -> new CustomMobEffect(
                                                                                                                net.minecraft.world.effect.MobEffectCategory.BENEFICIAL, 0xAA7744));

                    /**
                     * A beneficial effect that the goat milk bucket applies for 20 * 60 = 1200
                     * ticks, one minute at 20 ticks per second.
                     */
                    public static final DeferredHolder<net.minecraft.world.effect.MobEffect, net.minecraft.world.effect.MobEffect> GOAT_SPIRIT = MOB_EFFECTS
                                        .register("goat_spirit", () -> new CustomMobEffect(
                                                                            net.minecraft.world.effect.MobEffectCategory.BENEFICIAL, 0x888888));

                    /**
                     * The only neutral effect among the three. The pig milk bucket applies it, and
                     * while it is active GameEvents.onPlayerTick now and then plays a pig sound at
                     * the player.
                     */
                    public static final DeferredHolder<net.minecraft.world.effect.MobEffect, net.minecraft.world.effect.MobEffect> PIG_SPIRIT = MOB_EFFECTS
                                        .register("pig_spirit",
                                                                            () -> new CustomMobEffect(
                                                                                                                net.minecraft.world.effect.MobEffectCategory.NEUTRAL, 0xFF88AA));

                    /**
                     * alwaysEdible lets the bucket be drunk at full hunger, and no nutrition is
                     * set, so drinking only applies effects. Here that is jump boost at amplifier
                     * 1 (level II) for 20 * 60 = 1200 ticks, with probability 1.0. craftRemainder
                     * leaves an empty bucket in the crafting grid when this milk is used as an
                     * ingredient.
                     */
                    public static final DeferredItem<Item> CAMEL_MILK_BUCKET = ITEMS.register("camel_milk_bucket", () -> new MilkBucketItem(
                                        new Item.Properties().stacksTo(1).craftRemainder(Items.BUCKET)
                                                            .food(new net.minecraft.world.food.FoodProperties.Builder().alwaysEdible()
                                                                                                .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                                                                                                                    net.minecraft.world.effect.MobEffects.JUMP, 20 * 60, 1), 1.0f)
                                                                                                .build())));

                    public static final DeferredItem<Item> PIG_MILK_BUCKET = ITEMS.register("pig_milk_bucket", () -> new MilkBucketItem(
                                        new Item.Properties().stacksTo(1).craftRemainder(Items.BUCKET)
                                                            .food(new net.minecraft.world.food.FoodProperties.Builder().alwaysEdible()
                                                                                                .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                                                                                                                    net.minecraft.world.effect.MobEffects.CONFUSION, 200 * 2, 0), 1.0f)
                                                                                                .effect(() -> new net.minecraft.world.effect.MobEffectInstance(PIG_SPIRIT,
                                                                                                                                    20 * 60, 0), 1.0f)
                                                                                                .build())));

                    /**
                     * Speed at amplifier 1 (level II) for 1200 ticks. This bucket is also the
                     * brewing ingredient for the fire-resistance sheep milk potion.
                     */
                    public static final DeferredItem<Item> SHEEP_MILK_BUCKET = ITEMS.register("sheep_milk_bucket",
                                        () -> new MilkBucketItem(new Item.Properties().stacksTo(1).craftRemainder(Items.BUCKET)
                                                            .food(new net.minecraft.world.food.FoodProperties.Builder().alwaysEdible()
                                                                                                .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                                                                                                                    net.minecraft.world.effect.MobEffects.MOVEMENT_SPEED, 20 * 60, 1), 1.0f)
                                                                                                .build())));

                    /**
                     * Applies only GOAT_SPIRIT, level I, for 1200 ticks. Brewing it into an
                     * Awkward potion gives the goat milk potion, which is speed for three minutes.
                     */
                    public static final DeferredItem<Item> GOAT_MILK_BUCKET = ITEMS.register("goat_milk_bucket",
                                        () -> new MilkBucketItem(new Item.Properties().stacksTo(1).craftRemainder(Items.BUCKET)
                                                            .food(new net.minecraft.world.food.FoodProperties.Builder().alwaysEdible()
                                                                                                .effect(() -> new net.minecraft.world.effect.MobEffectInstance(GOAT_SPIRIT,
                                                                                                                                    20 * 60, 0), 1.0f)
                                                                                                .build())));

                    public static final DeferredItem<Item> CURDLED_MILK_BUCKET = ITEMS.register("curdled_milk_bucket", () -> new MilkBucketItem(
                                        new Item.Properties().stacksTo(1).craftRemainder(Items.BUCKET)
                                                            .food(new net.minecraft.world.food.FoodProperties.Builder().alwaysEdible()
                                                                                                .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                                                                                                                    net.minecraft.world.effect.MobEffects.CONFUSION, 20 * 20, 0), 1.0f)
                                                                                                .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                                                                                                                    net.minecraft.world.effect.MobEffects.POISON, 20 * 20, 0), 1.0f)
                                                                                                .build())));

                    /**
                     * A plain Item with the default stack size, so unlike the buckets it stacks.
                     * It gives nutrition 2 with saturation modifier 0.1, plus nausea and poison
                     * for 200 ticks (10 seconds) each. The constructor hands it to CheeseRackBlock
                     * as its spoiled output.
                     */
                    public static final DeferredItem<Item> SPOILED_CHEESE = ITEMS.register("spoiled_cheese", () -> new Item(
                                        new Item.Properties()
                                                            .food(new net.minecraft.world.food.FoodProperties.Builder().nutrition(2)
                                                                                                .saturationModifier(0.1f)
                                                                                                .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                                                                                                                    net.minecraft.world.effect.MobEffects.CONFUSION, 200, 0), 1.0f)
                                                                                                .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                                                                                                                    net.minecraft.world.effect.MobEffects.POISON, 200, 0), 1.0f)
                                                                                                .build())));
                    public static final DeferredItem<Item> PIG_CHEESE = ITEMS.register("pig_cheese", () -> new Item(
                                        new Item.Properties().rarity(net.minecraft.world.item.Rarity.UNCOMMON)
                                                            .food(new net.minecraft.world.food.FoodProperties.Builder().nutrition(8)
                                                                                                .saturationModifier(0.8f)
                                                                                                .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                                                                                                                    net.minecraft.world.effect.MobEffects.REGENERATION, 200, 0), 1.0f)
                                                                                                .build())) {
                                        // Adds one gray line under the item name from a
                                        // translation key. If the language file lacks the key, the
                                        // raw key string is shown instead.
                                        @Override
                                        public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                                                            List<Component> tooltipComponents,
                                                                            net.minecraft.world.item.TooltipFlag tooltipFlag) {
                                                            tooltipComponents.add(
                                                                                                Component.translatable("tooltip.pigmilk.pig_cheese").withStyle(ChatFormatting.GRAY));
                                        }
                    });
                    public static final DeferredItem<Item> SHEEP_CHEESE = ITEMS.register("sheep_cheese", () -> new Item(
                                        new Item.Properties().rarity(net.minecraft.world.item.Rarity.COMMON)
                                                            .food(new net.minecraft.world.food.FoodProperties.Builder().nutrition(6)
                                                                                                .saturationModifier(0.6f)
                                                                                                .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                                                                                                                    net.minecraft.world.effect.MobEffects.DAMAGE_RESISTANCE, 400, 0), 1.0f)
                                                                                                .build())) {
                                        @Override
                                        public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                                                            List<Component> tooltipComponents,
                                                                            net.minecraft.world.item.TooltipFlag tooltipFlag) {
                                                            tooltipComponents.add(
                                                                                                Component.translatable("tooltip.pigmilk.sheep_cheese").withStyle(ChatFormatting.GRAY));
                                        }
                    });
                    /**
                     * The rare cheese: nutrition 9, saturation modifier 1.0 and haste at amplifier
                     * 1 (level II) for 600 ticks (30 seconds).
                     */
                    public static final DeferredItem<Item> GOAT_CHEESE = ITEMS.register("goat_cheese", () -> new Item(
                                        new Item.Properties().rarity(net.minecraft.world.item.Rarity.RARE)
                                                            .food(new net.minecraft.world.food.FoodProperties.Builder().nutrition(9)
                                                                                                .saturationModifier(1.0f)
                                                                                                .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                                                                                                                    net.minecraft.world.effect.MobEffects.DIG_SPEED, 600, 1), 1.0f)
                                                                                                .build())) {
                                        @Override
                                        public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                                                            List<Component> tooltipComponents,
                                                                            net.minecraft.world.item.TooltipFlag tooltipFlag) {
                                                            tooltipComponents.add(
                                                                                                Component.translatable("tooltip.pigmilk.goat_cheese").withStyle(ChatFormatting.GRAY));
                                        }
                    });
                    public static final DeferredItem<Item> CAMEL_CHEESE = ITEMS.register("camel_cheese", () -> new Item(
                                        new Item.Properties().rarity(net.minecraft.world.item.Rarity.UNCOMMON)
                                                            .food(new net.minecraft.world.food.FoodProperties.Builder().nutrition(7)
                                                                                                .saturationModifier(0.7f)
                                                                                                .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                                                                                                                    net.minecraft.world.effect.MobEffects.MOVEMENT_SPEED, 400, 0), 1.0f)
                                                                                                .build())) {
                                        @Override
                                        public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                                                            List<Component> tooltipComponents,
                                                                            net.minecraft.world.item.TooltipFlag tooltipFlag) {
                                                            tooltipComponents.add(
                                                                                                Component.translatable("tooltip.pigmilk.camel_cheese").withStyle(ChatFormatting.GRAY));
                                        }
                    });
                    /**
                     * The epic-rarity cheese: nutrition 10, saturation modifier 1.2 and jump boost
                     * at amplifier 2 (level III) for 600 ticks.
                     */
                    public static final DeferredItem<Item> LLAMA_CHEESE = ITEMS.register("llama_cheese", () -> new Item(
                                        new Item.Properties().rarity(net.minecraft.world.item.Rarity.EPIC)
                                                            .food(new net.minecraft.world.food.FoodProperties.Builder().nutrition(10)
                                                                                                .saturationModifier(1.2f)
                                                                                                .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                                                                                                                    net.minecraft.world.effect.MobEffects.JUMP, 600, 2), 1.0f)
                                                                                                .build())) {
                                        @Override
                                        public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                                                            List<Component> tooltipComponents,
                                                                            net.minecraft.world.item.TooltipFlag tooltipFlag) {
                                                            tooltipComponents.add(
                                                                                                Component.translatable("tooltip.pigmilk.llama_cheese").withStyle(ChatFormatting.GRAY));
                                        }
                    });

                    public static final DeferredItem<Item> AGED_CHEESE = ITEMS.register("aged_cheese", () -> new Item(
                                        new Item.Properties().rarity(net.minecraft.world.item.Rarity.RARE)
                                                            .food(new net.minecraft.world.food.FoodProperties.Builder().nutrition(10)
                                                                                                .saturationModifier(1.2f)
                                                                                                .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                                                                                                                    net.minecraft.world.effect.MobEffects.REGENERATION, 200, 1), 1.0f)
                                                                                                .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                                                                                                                    net.minecraft.world.effect.MobEffects.DAMAGE_BOOST, 600, 0), 1.0f)
                                                                                                .build())) {
                                        // The only tooltip drawn in gold rather than gray, which
                                        // marks this cheese apart from the others in its
                                        // description line.
                                        @Override
                                        public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                                                            List<Component> tooltipComponents,
                                                                            net.minecraft.world.item.TooltipFlag tooltipFlag) {
                                                            tooltipComponents
                                                                                                .add(Component.translatable("tooltip.pigmilk.aged_cheese").withStyle(ChatFormatting.GOLD));
                                        }
                    });

                    public static final DeferredItem<Item> LLAMA_MILK_BUCKET = ITEMS.register("llama_milk_bucket", () -> new MilkBucketItem(
                                        new Item.Properties().stacksTo(1).craftRemainder(Items.BUCKET)
                                                            .food(new net.minecraft.world.food.FoodProperties.Builder().alwaysEdible()
                                                                                                .effect(() -> new net.minecraft.world.effect.MobEffectInstance(
                                                                                                                                    PigMilk.LLAMA_SPIRIT, 20 * 60, 0), 1.0f)
                                                                                                .build())));

                    /**
                     * A single-item stack. onPlayerJoin gives it once to each player, and dairymen
                     * also sell it at tier 5.
                     */
                    public static final DeferredItem<Item> MILKS_BOOK = ITEMS.register("milks_book", () -> new MilksBookItem(
                                        new Item.Properties().stacksTo(1)));

                    public static final DeferredHolder<Potion, Potion> PIG_MILK_POTION = POTIONS.register("pig_milk", () -> new Potion(
                                        new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.CONFUSION, 200 * 2,
                                                                            0),
                                        new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.MOVEMENT_SLOWDOWN,
                                                                            200 * 2, 2)));

                    /**
                     * Fire resistance for 20 * 60 * 3 = 3600 ticks, three minutes at 20 ticks per
                     * second.
                     */
                    public static final DeferredHolder<Potion, Potion> SHEEP_MILK_POTION = POTIONS.register("sheep_milk", () -> new Potion(
                                        new net.minecraft.world.effect.MobEffectInstance(
                                                                            net.minecraft.world.effect.MobEffects.FIRE_RESISTANCE, 20 * 60 * 3, 0)));

                    public static final DeferredHolder<Potion, Potion> GOAT_MILK_POTION = POTIONS.register("goat_milk", () -> new Potion(
                                        new net.minecraft.world.effect.MobEffectInstance(
                                                                            net.minecraft.world.effect.MobEffects.MOVEMENT_SPEED, 20 * 60 * 3, 0)));

                    /**
                     * Slow falling for three minutes (3600 ticks), brewed from a camel milk
                     * bucket.
                     */
                    public static final DeferredHolder<Potion, Potion> CAMEL_MILK_POTION = POTIONS.register("camel_milk", () -> new Potion(
                                        new net.minecraft.world.effect.MobEffectInstance(
                                                                            net.minecraft.world.effect.MobEffects.SLOW_FALLING, 20 * 60 * 3, 0)));

                    /**
                     * Jump boost at amplifier 1 (level II) for three minutes, brewed from a llama
                     * milk bucket.
                     */
                    public static final DeferredHolder<Potion, Potion> LLAMA_MILK_POTION = POTIONS.register("llama_milk", () -> new Potion(
                                        new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.JUMP,
                                                                            20 * 60 * 3, 1)));

                    /**
                     * Holds the one creative tab, MILKS_TAB, whose item list is built lazily when
                     * the tab is shown.
                     */
                    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister
                                        .create(net.minecraft.core.registries.Registries.CREATIVE_MODE_TAB, MODID);

                    /**
                     * Attachment types are per-object data slots from NeoForge, keyed in its own
                     * registry rather than a vanilla one.
                     */
                    public static final DeferredRegister<net.neoforged.neoforge.attachment.AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister
                                        .create(net.neoforged.neoforge.registries.NeoForgeRegistries.Keys.ATTACHMENT_TYPES,
                                                                            MODID);

                    /**
                     * The absolute game time, in ticks, at which the animal can next be milked.
                     * The default 0 is never in the future, so an animal that was never milked is
                     * ready at once. Codec.LONG saves the value with the entity. Because it is a
                     * point in level game time rather than a countdown, it keeps running out while
                     * the chunk is unloaded.
                     */
                    public static final java.util.function.Supplier<net.neoforged.neoforge.attachment.AttachmentType<Long>> MILK_COOLDOWN = ATTACHMENT_TYPES
                                        .register("milk_cooldown",
                                                                            () -> net.neoforged.neoforge.attachment.AttachmentType
                                                                                                .builder(() -> 0L).serialize(
                                                                                                                    Codec.LONG)
                                                                                                .build());

                    /**
                     * Counts how fat an animal has become. Feeding and milking each raise it by
                     * one with a 10% chance, and both code paths stop at 5, so they keep it within
                     * 0 to 5. Codec.INT saves it with the entity.
                     */
                    public static final java.util.function.Supplier<net.neoforged.neoforge.attachment.AttachmentType<Integer>> ANIMAL_FATNESS = ATTACHMENT_TYPES
                                        .register("animal_fatness",
                                                                            () -> net.neoforged.neoforge.attachment.AttachmentType
                                                                                                .builder(() -> 0).serialize(
                                                                                                                    Codec.INT)
                                                                                                .build());

                    /**
                     * The game tick of the last successful feeding, used to keep at least 300
                     * ticks (15 seconds) between feeds. No serializer is given, so unlike the two
                     * attachments above NeoForge does not save it, and it starts from 0 again
                     * after a reload.
                     */
                    public static final java.util.function.Supplier<net.neoforged.neoforge.attachment.AttachmentType<Long>> LAST_FED_TIME = ATTACHMENT_TYPES
                                        .register("last_fed_time",
                                                                            () -> net.neoforged.neoforge.attachment.AttachmentType
                                                                                                .<Long>builder(() -> 0L).build());

                    // Cheese Cave Blocks
                    public static final DeferredHolder<Block, GlowingCheeseBlock> GLOWING_CHEESE_BLOCK = BLOCKS
                                        .register("glowing_cheese_block",
                                                                            () -> new GlowingCheeseBlock(
                                                                                                                net.minecraft.world.level.block.state.BlockBehaviour.Properties
                                                                                                                                    .of().strength(1.5f, 1.5f).lightLevel(state -> 12)
                                                                                                                                    .sound(net.minecraft.world.level.block.SoundType.SLIME_BLOCK)));

                    /**
                     * The block this item places has strength 1.5 for both hardness and blast
                     * resistance, and the same light level of 12 in every state. The item's
                     * supplier calls get() on the block holder during item registration.
                     */
                    public static final DeferredItem<Item> GLOWING_CHEESE_BLOCK_ITEM = ITEMS.register("glowing_cheese_block",
                                        () -> new BlockItem(GLOWING_CHEESE_BLOCK.get(), new Item.Properties()));

                    /**
                     * Hardness and resistance are both 3.0. requiresCorrectToolForDrops means
                     * breaking it yields no drops unless a suitable tool is used; which tools
                     * count is set by block tags, not here.
                     */
                    public static final DeferredHolder<Block, CheeseStoneBlock> CHEESE_STONE = BLOCKS
                                        .register("cheese_stone",
                                                                            () -> new CheeseStoneBlock(
                                                                                                                net.minecraft.world.level.block.state.BlockBehaviour.Properties
                                                                                                                                    .of().strength(3.0f, 3.0f).requiresCorrectToolForDrops()
                                                                                                                                    .sound(net.minecraft.world.level.block.SoundType.TUFF)));

                    public static final DeferredItem<Item> CHEESE_STONE_ITEM = ITEMS.register("cheese_stone",
                                        () -> new BlockItem(CHEESE_STONE.get(), new Item.Properties()));

                    /**
                     * noOcclusion stops the block from hiding the faces of its neighbours, so the
                     * gaps in its model do not show holes into the world. onClientSetup gives it
                     * the cutout render layer.
                     */
                    public static final DeferredHolder<Block, DrippingCheeseStalactiteBlock> DRIPPING_CHEESE_STALACTITE = BLOCKS
                                        .register("dripping_cheese_stalactite",
                                                                            () -> new DrippingCheeseStalactiteBlock(
                                                                                                                net.minecraft.world.level.block.state.BlockBehaviour.Properties
                                                                                                                                    .of().strength(1.0f).noOcclusion()
                                                                                                                                    .sound(net.minecraft.world.level.block.SoundType.DRIPSTONE_BLOCK)));

                    public static final DeferredItem<Item> DRIPPING_CHEESE_STALACTITE_ITEM = ITEMS.register("dripping_cheese_stalactite",
                                        () -> new BlockItem(DRIPPING_CHEESE_STALACTITE.get(), new Item.Properties()));

                    /**
                     * A soft block with hardness 0.8 that uses the slime block's sounds. Dairymen
                     * sell it at tier 4.
                     */
                    public static final DeferredHolder<Block, GoatCheeseBlock> GOAT_CHEESE_BLOCK = BLOCKS
                                        .register("goat_cheese_block",
                                                                            () -> new GoatCheeseBlock(
                                                                                                                net.minecraft.world.level.block.state.BlockBehaviour.Properties
                                                                                                                                    .of().strength(0.8f)
                                                                                                                                    .sound(net.minecraft.world.level.block.SoundType.SLIME_BLOCK)));

                    public static final DeferredItem<Item> GOAT_CHEESE_BLOCK_ITEM = ITEMS.register("goat_cheese_block",
                                        () -> new BlockItem(GOAT_CHEESE_BLOCK.get(), new Item.Properties()));

                    /**
                     * noOcclusion, together with an isViewBlocking predicate that always answers
                     * false, keeps the silo from culling neighbour faces or counting as
                     * view-blocking. onClientSetup renders it translucent, and MilkSiloRenderer
                     * draws its block entity.
                     */
                    public static final DeferredHolder<Block, MilkSiloBlock> MILK_SILO = BLOCKS
                                        .register("milk_silo",
                                                                            () -> new MilkSiloBlock(
                                                                                                                net.minecraft.world.level.block.state.BlockBehaviour.Properties
                                                                                                                                    .of().strength(2.5f).noOcclusion()
                                                                                                                                    .isViewBlocking((state, level, pos) -> false)));

                    public static final DeferredItem<Item> MILK_SILO_ITEM = ITEMS.register("milk_silo",
                                        () -> new BlockItem(MILK_SILO.get(), new Item.Properties()));

                    /**
                     * Every block state of this barrel makes up DAIRYMAN_POI, so each placed
                     * barrel is a dairyman job site. Both villager handlers place it, and dairymen
                     * sell it at tier 4.
                     */
                    public static final net.neoforged.neoforge.registries.DeferredBlock<Block> FERMENTATION_BARREL = BLOCKS
                                        .register("fermentation_barrel",
                                                                            () -> new FermentationBarrelBlock(
                                                                                                                net.minecraft.world.level.block.state.BlockBehaviour.Properties
                                                                                                                                    .of().strength(2.0f)
                                                                                                                                    .sound(net.minecraft.world.level.block.SoundType.WOOD)));

                    /**
                     * Held as DeferredBlock<Block>, and its block entity type and menu are
                     * registered further down. Dairymen sell its item at tier 4 for 12 emeralds.
                     */
                    public static final net.neoforged.neoforge.registries.DeferredBlock<Block> MILK_MIXER = BLOCKS
                                        .register("milk_mixer",
                                                                            () -> new MilkMixerBlock(
                                                                                                                net.minecraft.world.level.block.state.BlockBehaviour.Properties
                                                                                                                                    .of().strength(2.0f)
                                                                                                                                    .sound(net.minecraft.world.level.block.SoundType.METAL)));

                    /**
                     * The cheese rack's outputs and its block entity type are handed to
                     * CheeseRackBlock through static suppliers in the constructor, not through
                     * this holder.
                     */
                    public static final DeferredHolder<Block, CheeseRackBlock> CHEESE_RACK = BLOCKS
                                        .register("cheese_rack",
                                                                            () -> new CheeseRackBlock(
                                                                                                                net.minecraft.world.level.block.state.BlockBehaviour.Properties
                                                                                                                                    .of().strength(1.5f)
                                                                                                                                    .sound(net.minecraft.world.level.block.SoundType.WOOD).noOcclusion()));

                    /**
                     * The constructor gives MousetrapBlock the pig cheese as
                     * FRESH_CHEESE_SUPPLIER. Dairymen sell the trap at tier 3.
                     */
                    public static final DeferredHolder<Block, MousetrapBlock> MOUSETRAP = BLOCKS
                                        .register("mousetrap",
                                                                            () -> new MousetrapBlock(
                                                                                                                net.minecraft.world.level.block.state.BlockBehaviour.Properties
                                                                                                                                    .of().strength(0.8f)
                                                                                                                                    .sound(net.minecraft.world.level.block.SoundType.WOOD).noOcclusion()));

                    /**
                     * These four block items follow the same pattern as the cave block items: each
                     * resolves its block in its supplier during item registration.
                     */
                    public static final DeferredItem<Item> FERMENTATION_BARREL_ITEM = ITEMS.register("fermentation_barrel",
                                        () -> new BlockItem(FERMENTATION_BARREL.get(), new Item.Properties()));

                    public static final DeferredItem<Item> MILK_MIXER_ITEM = ITEMS.register("milk_mixer",
                                        () -> new BlockItem(MILK_MIXER.get(), new Item.Properties()));

                    public static final DeferredItem<Item> CHEESE_RACK_ITEM = ITEMS.register("cheese_rack",
                                        () -> new BlockItem(CHEESE_RACK.get(), new Item.Properties()));

                    public static final DeferredItem<Item> MOUSETRAP_ITEM = ITEMS.register("mousetrap",
                                        () -> new BlockItem(MOUSETRAP.get(), new Item.Properties()));

                    /**
                     * Builder.of ties the constructor reference to the one block that may carry
                     * this type. build(null) supplies no data-fixer type, which is the usual
                     * choice for mod block entities.
                     */
                    public static final DeferredHolder<net.minecraft.world.level.block.entity.BlockEntityType<?>, net.minecraft.world.level.block.entity.BlockEntityType<FermentationBarrelBlockEntity>> FERMENTATION_BARREL_BE = BLOCK_ENTITIES
                                        .register("fermentation_barrel",
                                                                            () -> net.minecraft.world.level.block.entity.BlockEntityType.Builder
                                                                                                .of(FermentationBarrelBlockEntity::new, FERMENTATION_BARREL.get())
                                                                                                .build(null));

                    /**
                     * The milk silo's block entity, which is also what ClientEntityEvents
                     * registers MilkSiloRenderer against.
                     */
                    public static final DeferredHolder<net.minecraft.world.level.block.entity.BlockEntityType<?>, net.minecraft.world.level.block.entity.BlockEntityType<MilkSiloBlockEntity>> MILK_SILO_BE = BLOCK_ENTITIES
                                        .register("milk_silo",
                                                                            () -> net.minecraft.world.level.block.entity.BlockEntityType.Builder
                                                                                                .of(MilkSiloBlockEntity::new, MILK_SILO.get())
                                                                                                .build(null));

                    /**
                     * The milk mixer's block entity type, tied to MILK_MIXER alone.
                     */
                    public static final DeferredHolder<net.minecraft.world.level.block.entity.BlockEntityType<?>, net.minecraft.world.level.block.entity.BlockEntityType<MilkMixerBlockEntity>> MILK_MIXER_BE = BLOCK_ENTITIES
                                        .register("milk_mixer",
                                                                            () -> net.minecraft.world.level.block.entity.BlockEntityType.Builder
                                                                                                .of(MilkMixerBlockEntity::new, MILK_MIXER.get())
                                                                                                .build(null));

                    /**
                     * Unlike the others, the factory is a lambda that passes the type taken from
                     * CheeseRackBlock.BLOCK_ENTITY_TYPE_SUPPLIER, which the constructor points
                     * back at this holder. The supplier is read only when a rack block entity is
                     * created, which happens after registration has finished.
                     */
                    public static final DeferredHolder<net.minecraft.world.level.block.entity.BlockEntityType<?>, net.minecraft.world.level.block.entity.BlockEntityType<CheeseRackBlockEntity>> CHEESE_RACK_BE = BLOCK_ENTITIES
                                        .register("cheese_rack",
                                                                            () -> net.minecraft.world.level.block.entity.BlockEntityType.Builder
                                                                                                .of(
                                                                                                                    (pos, state) -> new CheeseRackBlockEntity(
                                                                                                                                                        CheeseRackBlock.BLOCK_ENTITY_TYPE_SUPPLIER
                                                                                                                                                                            .get(),
                                                                                                                                                        pos, state),
                                                                                                                    CHEESE_RACK.get())
                                                                                                .build(null));

                    /**
                     * A monster sized 0.6 by 1.95, the vanilla zombie's hitbox, tracked by clients
                     * within 8 chunks. It takes the vanilla zombie attribute map, and it may
                     * appear when a player tries to milk an animal that is on cooldown.
                     */
                    public static final DeferredHolder<EntityType<?>, EntityType<CurdledZombie>> CURDLED_ZOMBIE = ENTITY_TYPES
                                        .register("curdled_zombie", () -> EntityType.Builder.of(CurdledZombie::new, MobCategory.MONSTER)
                                                            .sized(0.6f, 1.95f).clientTrackingRange(8).build("curdled_zombie"));

                    /**
                     * A creature-category mob 1.2 blocks wide and 1.4 tall. Its model layer is
                     * GIANT_RAT_LAYER, registered in ClientEntityEvents.
                     */
                    public static final DeferredHolder<EntityType<?>, EntityType<GiantRatEntity>> GIANT_RAT = ENTITY_TYPES
                                        .register("giant_rat",
                                                                            () -> EntityType.Builder.of(GiantRatEntity::new, MobCategory.CREATURE)
                                                                                                .sized(1.2f, 1.4f).build("giant_rat"));

                    /**
                     * Larger than the giant rat at 1.6 by 1.8, and spawned under the same animal
                     * spawn rules.
                     */
                    public static final DeferredHolder<EntityType<?>, EntityType<SnowyRatEntity>> SNOWY_RAT = ENTITY_TYPES
                                        .register("snowy_rat",
                                                                            () -> EntityType.Builder.of(SnowyRatEntity::new, MobCategory.CREATURE)
                                                                                                .sized(1.6f, 1.8f).build("snowy_rat"));

                    /**
                     * A small creature sized 0.55 by 1.35. Unlike the other two creatures, it
                     * spawns under the generic mob rule rather than the animal rule.
                     */
                    public static final DeferredHolder<EntityType<?>, EntityType<CheeseGolemEntity>> CHEESE_GOLEM = ENTITY_TYPES
                                        .register("cheese_golem",
                                                                            () -> EntityType.Builder.of(CheeseGolemEntity::new, MobCategory.CREATURE)
                                                                                                .sized(0.55f, 1.35f).build("cheese_golem"));

                    /**
                     * DeferredSpawnEggItem takes the entity holder itself, so the entity type is
                     * resolved when the egg is used, not when the item is built. The two integers
                     * are the egg's base and spot colors.
                     */
                    public static final DeferredItem<Item> GIANT_RAT_SPAWN_EGG = ITEMS.register("giant_rat_spawn_egg",
                                        () -> new DeferredSpawnEggItem(GIANT_RAT, 0x333333, 0x880000, new Item.Properties()));

                    public static final DeferredItem<Item> SNOWY_RAT_SPAWN_EGG = ITEMS.register("snowy_rat_spawn_egg",
                                        () -> new DeferredSpawnEggItem(SNOWY_RAT, 0xFFFFFF, 0x555555, new Item.Properties()));

                    public static final DeferredItem<Item> CURDLED_ZOMBIE_SPAWN_EGG = ITEMS.register("curdled_zombie_spawn_egg",
                                        () -> new DeferredSpawnEggItem(CURDLED_ZOMBIE, 0x334422, 0xDDCC77, new Item.Properties()));

                    public static final DeferredItem<Item> CHEESE_GOLEM_SPAWN_EGG = ITEMS.register("cheese_golem_spawn_egg",
                                        () -> new DeferredSpawnEggItem(CHEESE_GOLEM, 0xFFFDD0, 0xFF8C00, new Item.Properties()));

                    /**
                     * IMenuTypeExtension.create yields a menu type whose factory also receives the
                     * extra data buffer the server writes when it opens the menu. On the client,
                     * that buffer reaches MilkMixerMenu's three-argument constructor.
                     */
                    public static final DeferredHolder<net.minecraft.world.inventory.MenuType<?>, net.minecraft.world.inventory.MenuType<MilkMixerMenu>> MILK_MIXER_MENU = MENUS
                                        .register("milk_mixer_menu",
                                                                            () -> net.neoforged.neoforge.common.extensions.IMenuTypeExtension
                                                                                                .create((id, inv, data) -> new MilkMixerMenu(id, inv, data)));

                    /**
                     * Built the same way as the mixer's menu type, so the client-side
                     * FermentationBarrelMenu is created from the buffer the server sends.
                     */
                    public static final DeferredHolder<net.minecraft.world.inventory.MenuType<?>, net.minecraft.world.inventory.MenuType<FermentationBarrelMenu>> FERMENTATION_BARREL_MENU = MENUS
                                        .register("fermentation_barrel_menu",
                                                                            () -> net.neoforged.neoforge.common.extensions.IMenuTypeExtension
                                                                                                .create((id, inv, data) -> new FermentationBarrelMenu(id, inv, data)));

                    /**
                     * The POI matches every possible state of the fermentation barrel, so
                     * properties such as facing do not matter. The first 1 is the ticket count, so
                     * one villager at a time can hold a given barrel, and the second is the POI's
                     * valid range.
                     */
                    public static final DeferredHolder<net.minecraft.world.entity.ai.village.poi.PoiType, net.minecraft.world.entity.ai.village.poi.PoiType> DAIRYMAN_POI = POI_TYPES
                                        .register("dairyman_poi", () -> new net.minecraft.world.entity.ai.village.poi.PoiType(
                                                                            ImmutableSet.copyOf(FERMENTATION_BARREL.get().getStateDefinition()
                                                                                                .getPossibleStates()),
                                                                            1, 1));

                    /**
                     * Both job-site predicates accept only the dairyman POI key, so a barrel is
                     * the job site a villager can hold or claim for this profession. The two empty
                     * sets mean no requested items and no secondary POI blocks, and the work sound
                     * is the farmer's.
                     */
                    public static final DeferredHolder<net.minecraft.world.entity.npc.VillagerProfession, net.minecraft.world.entity.npc.VillagerProfession> DAIRYMAN_PROFESSION = PROFESSIONS
                                        .register("dairyman",
                                                                            () -> new net.minecraft.world.entity.npc.VillagerProfession("dairyman",
                                                                                                                x -> x.is(DAIRYMAN_POI.getKey()), x -> x.is(DAIRYMAN_POI.getKey()),
                                                                                                                ImmutableSet.of(), ImmutableSet.of(),
                                                                                                                SoundEvents.VILLAGER_WORK_FARMER));

                    /**
                     * The title is a literal rather than a translation key, so it reads the same
                     * in every language. The icon is a pig milk bucket, and displayItems runs each
                     * time the tab's contents are rebuilt.
                     */
                    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MILKS_TAB = CREATIVE_MODE_TABS
                                        .register("milks_tab",
                                                                            () -> CreativeModeTab.builder()
                                                                                                .title(Component.literal("Milks Mod"))
                                                                                                .icon(() -> new ItemStack(PIG_MILK_BUCKET.get()))
                                                                                                .displayItems((parameters, output) -> {
                                                                                                                    // Stacks appear in the tab in the order they are
                                                                                                                    // accepted: tools and workstations, milks, cheeses,
                                                                                                                    // placeable blocks, spawn eggs, then potions.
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
                                                                                                                    output.accept(AGED_CHEESE.get());

                                                                                                                    output.accept(CHEESE_RACK_ITEM.get());
                                                                                                                    output.accept(MOUSETRAP_ITEM.get());
                                                                                                                    output.accept(MILK_SILO_ITEM.get());

                                                                                                                    // Cheese Cave Blocks
                                                                                                                    output.accept(GLOWING_CHEESE_BLOCK_ITEM.get());
                                                                                                                    output.accept(CHEESE_STONE_ITEM.get());
                                                                                                                    output.accept(DRIPPING_CHEESE_STALACTITE_ITEM.get());
                                                                                                                    output.accept(GOAT_CHEESE_BLOCK_ITEM.get());

                                                                                                                    // Standard Mob Eggs
                                                                                                                    output.accept(CURDLED_ZOMBIE_SPAWN_EGG.get());
                                                                                                                    output.accept(GIANT_RAT_SPAWN_EGG.get());
                                                                                                                    output.accept(SNOWY_RAT_SPAWN_EGG.get());
                                                                                                                    output.accept(CHEESE_GOLEM_SPAWN_EGG.get());

                                                                                                                    // Each drinkable potion carries the same potion
                                                                                                                    // holder and color that createColoredMilkRecipe puts
                                                                                                                    // on its brewed output, so a tab stack and a brewed
                                                                                                                    // stack have equal components.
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

                                                                                                                    // The same five potions as splash potions. The
                                                                                                                    // brewing recipes only accept drinkable inputs, so
                                                                                                                    // these splash forms can be obtained here but not
                                                                                                                    // from the stand.
                                                                                                                    output.accept(createColoredPotion(Items.SPLASH_POTION, PIG_MILK_POTION,
                                                                                                                                                        0xFFB6C1));
                                                                                                                    output.accept(createColoredPotion(Items.SPLASH_POTION, SHEEP_MILK_POTION,
                                                                                                                                                        0xEADDCA));
                                                                                                                    output.accept(createColoredPotion(Items.SPLASH_POTION, GOAT_MILK_POTION,
                                                                                                                                                        0xFFFDD0));
                                                                                                                    output.accept(createColoredPotion(Items.SPLASH_POTION, CAMEL_MILK_POTION,
                                                                                                                                                        0x8B4513));
                                                                                                                    output.accept(createColoredPotion(Items.SPLASH_POTION, LLAMA_MILK_POTION,
                                                                                                                                                        0xE6E6FA));

                                                                                                                    // The lingering forms complete three stacks for each
                                                                                                                    // of the five potions, fifteen potion entries in
                                                                                                                    // all.
                                                                                                                    output.accept(
                                                                                                                                                        createColoredPotion(Items.LINGERING_POTION, PIG_MILK_POTION,
                                                                                                                                                                                            0xFFB6C1));
                                                                                                                    output.accept(createColoredPotion(Items.LINGERING_POTION,
                                                                                                                                                        SHEEP_MILK_POTION,
                                                                                                                                                        0xEADDCA));
                                                                                                                    output.accept(createColoredPotion(Items.LINGERING_POTION,
                                                                                                                                                        GOAT_MILK_POTION,
                                                                                                                                                        0xFFFDD0));
                                                                                                                    output.accept(createColoredPotion(Items.LINGERING_POTION,
                                                                                                                                                        CAMEL_MILK_POTION,
                                                                                                                                                        0x8B4513));
                                                                                                                    output.accept(createColoredPotion(Items.LINGERING_POTION,
                                                                                                                                                        LLAMA_MILK_POTION,
                                                                                                                                                        0xE6E6FA));
                                                                                                })
                                                                                                .build());

                    /**
                     * Attaches the registers in the order written. NeoForge fires registry events
                     * in its own registry order, so the order of these calls does not change which
                     * objects register first. FEATURES is declared near the end of the class but
                     * is initialised with the other static fields before any instance exists.
                     */
                    public PigMilk(IEventBus modEventBus) {
                                        MOB_EFFECTS.register(modEventBus);
                                        ITEMS.register(modEventBus);
                                        BLOCKS.register(modEventBus);
                                        FLUIDS.register(modEventBus);
                                        BLOCK_ENTITIES.register(modEventBus);
                                        FEATURES.register(modEventBus);

                                        // Hand the registered blocks to the cheese cave generation helpers
                                        CheeseCaveBlocks.CHEESE_STONE_SUPPLIER = CHEESE_STONE::get;
                                        CheeseCaveBlocks.GLOWING_CHEESE_SUPPLIER = GLOWING_CHEESE_BLOCK::get;
                                        CheeseCaveBlocks.STALACTITE_SUPPLIER = DRIPPING_CHEESE_STALACTITE::get;

                                        // The cheese rack reads its aged, fresh and spoiled
                                        // outputs and its block entity type through these static
                                        // fields. The method references call get() only when the
                                        // rack uses them, by which time registration is done.
                                        CheeseRackBlock.AGED_CHEESE_SUPPLIER = AGED_CHEESE::get;
                                        CheeseRackBlock.FRESH_CHEESE_SUPPLIER = PIG_CHEESE::get;
                                        CheeseRackBlock.SPOILED_CHEESE_SUPPLIER = SPOILED_CHEESE::get;
                                        CheeseRackBlock.BLOCK_ENTITY_TYPE_SUPPLIER = CHEESE_RACK_BE::get;

                                        // The mousetrap shares the pig cheese as its fresh-cheese
                                        // item, through the same kind of deferred reference.
                                        MousetrapBlock.FRESH_CHEESE_SUPPLIER = PIG_CHEESE::get;

                                        // These registers need only be attached before the
                                        // registry events fire, so placing them after the supplier
                                        // assignments has no effect on when their contents are
                                        // registered.
                                        MENUS.register(modEventBus);
                                        POI_TYPES.register(modEventBus);
                                        PROFESSIONS.register(modEventBus);
                                        POTIONS.register(modEventBus);
                                        CREATIVE_MODE_TABS.register(modEventBus);
                                        ATTACHMENT_TYPES.register(modEventBus);
                                        ENTITY_TYPES.register(modEventBus);
                                        // These three listeners go on the mod bus. Game-bus methods
                                        // are registered through the line at the end.
                                        modEventBus.addListener(this::registerEntityAttributes);
                                        modEventBus.addListener(this::commonSetup);
                                        modEventBus.addListener(this::registerPayloads);

                                        // AnimalHelper calls this hook with an animal and a game
                                        // tick. The hook stores the tick as the milk cooldown
                                        // attachment, then sends the cooldown and AnimalHelper's
                                        // own fatness value to every player tracking the animal.
                                        // The payload builds its fatness from AnimalHelper rather
                                        // than from the attachment the interaction handler reads.
                                        AnimalHelper.SYNC_HANDLER = (animal, time) -> {
                                                            animal.setData(MILK_COOLDOWN, time);
                                                            net.neoforged.neoforge.network.PacketDistributor
                                                                                                .sendToPlayersTrackingEntityAndSelf(animal,
                                                                                                                                    new SyncAnimalDataPayload(
                                                                                                                                                                        animal.getId(), time,
                                                                                                                                                                        AnimalHelper
                                                                                                                                                                                            .getFatness(animal)));
                                        };

                                        // Registers this instance's non-static @SubscribeEvent
                                        // methods on the game bus. These are the brewing,
                                        // interaction, login, tracking, player tick, trade, server
                                        // tick and entity-join handlers; the static nested classes
                                        // are found through their own EventBusSubscriber
                                        // annotations.
                                        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.register(this);
                    }

                    /**
                     * Registers the server-to-client payload, so clients reach its handleData.
                     */
                    private void registerPayloads(net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent event) {
                                        // The registrar's version string "1" is compared between
                                        // client and server when they connect. playToClient allows
                                        // the payload only from server to client, and incoming
                                        // copies are decoded with STREAM_CODEC and passed to
                                        // handleData.
                                        event.registrar("1").playToClient(SyncAnimalDataPayload.TYPE, SyncAnimalDataPayload.STREAM_CODEC,
                                                            SyncAnimalDataPayload::handleData);
                    }

                    /**
                     * enqueueWork runs the block on the main thread once the parallel setup phase
                     * is over and registration has completed, so the dairyman POI's holder can be
                     * looked up from the built-in registry.
                     */
                    private void commonSetup(net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent event) {
                                        event.enqueueWork(() -> {
                                                            try {
                                                                                // Register the POI block states through PoiTypes' private registration method
                                                                                java.lang.reflect.Method registerMethod = null;
                                                                                // The scan takes the first declared method with
                                                                                // exactly two parameters, Holder and Set, judged by
                                                                                // signature alone. getDeclaredMethods returns
                                                                                // methods in no particular order, so if several
                                                                                // methods matched, which one is used would not be
                                                                                // fixed.
                                                                                for (java.lang.reflect.Method method : net.minecraft.world.entity.ai.village.poi.PoiTypes.class
                                                                                                                    .getDeclaredMethods()) {
                                                                                                    if (method.getParameterCount() == 2 &&
                                                                                                                                        method.getParameterTypes()[0] == Holder.class &&
                                                                                                                                        method.getParameterTypes()[1] == java.util.Set.class) {
                                                                                                                        registerMethod = method;
                                                                                                                        break;
                                                                                                    }
                                                                                }

                                                                                if (registerMethod != null) {
                                                                                                    // setAccessible lifts the access check so invoke can
                                                                                                    // call the method. Any exception it throws ends up
                                                                                                    // in the catch below, and the rest of setup carries
                                                                                                    // on.
                                                                                                    registerMethod.setAccessible(true);
                                                                                                    // getHolder returns an Optional. get() throws if the
                                                                                                    // key is not registered, and that exception too is
                                                                                                    // absorbed by the catch.
                                                                                                    Holder<net.minecraft.world.entity.ai.village.poi.PoiType> holder = net.minecraft.core.registries.BuiltInRegistries.POINT_OF_INTEREST_TYPE
                                                                                                                                        .getHolder(DAIRYMAN_POI.getKey()).get();
                                                                                                    // A null receiver works because the method is
                                                                                                    // static. It is handed every barrel block state, the
                                                                                                    // same set DAIRYMAN_POI was built from.
                                                                                                    registerMethod.invoke(null, holder, ImmutableSet.copyOf(
                                                                                                                                        FERMENTATION_BARREL.get().getStateDefinition().getPossibleStates()));
                                                                                }
                                                            } catch (Exception e) {
                                                                                // Reflection failures are ignored
                                                            }
                                        });
                    }

                    /**
                     * Living entity types need an attribute map supplied here before any of them
                     * can be created. The curdled zombie reuses the vanilla zombie's builder, and
                     * the other three types use their own class's createAttributes.
                     */
                    private void registerEntityAttributes(EntityAttributeCreationEvent event) {
                                        event.put(CURDLED_ZOMBIE.get(), Zombie.createAttributes().build());
                                        event.put(GIANT_RAT.get(), GiantRatEntity.createAttributes().build());
                                        event.put(SNOWY_RAT.get(), SnowyRatEntity.createAttributes().build());
                                        event.put(CHEESE_GOLEM.get(), CheeseGolemEntity.createAttributes().build());
                    }

                    /**
                     * Declared after the constructor but initialised with the other static fields
                     * when the class loads, so the constructor's FEATURES.register call sees a
                     * ready register.
                     */
                    public static final DeferredRegister<net.minecraft.world.level.levelgen.feature.Feature<?>> FEATURES = DeferredRegister
                                        .create(net.minecraft.core.registries.Registries.FEATURE, MODID);
                    /**
                     * Takes NoneFeatureConfiguration's codec, so the feature reads no settings
                     * from its configured-feature data. How the cheese cave is built is left to
                     * CheeseCaveFeature and CheeseCaveBlocks.
                     */
                    public static final DeferredHolder<net.minecraft.world.level.levelgen.feature.Feature<?>, CheeseCaveFeature> CHEESE_CAVE_FEATURE =
                                        FEATURES.register("cheese_cave", () -> new CheeseCaveFeature(
                                                                            net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration.CODEC));

                    /**
                     * Subscribes on the mod bus only on the client distribution, so the model and
                     * renderer classes named here are never loaded by a dedicated server.
                     */
                    @EventBusSubscriber(modid = MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
                    public static class ClientEntityEvents {
                                        @net.neoforged.bus.api.SubscribeEvent
                                        public static void registerLayerDefinitions(
                                                                            net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterLayerDefinitions event) {
                                                            // The giant rat's layer is registered under
                                                            // GIANT_RAT_LAYER with CubeDeformation.NONE, which
                                                            // means the model's cubes are not inflated.
                                                            event.registerLayerDefinition(GIANT_RAT_LAYER,
                                                                                                () -> GiantRatModel
                                                                                                                    .createBodyLayer(
                                                                                                                                        net.minecraft.client.model.geom.builders.CubeDeformation.NONE));
                                                            // The cheese golem's layer location lives on its
                                                            // renderer class, and the layer is built by a method
                                                            // reference to the model's createBodyLayer.
                                                            event.registerLayerDefinition(
                                                                                                CheeseGolemRenderer.CHEESE_GOLEM_LAYER,
                                                                                                CheeseGolemModel::createBodyLayer);
                                        }

                                        /**
                                         * Binds each of the four entity types to a renderer
                                         * constructor, and binds two block entity types to block
                                         * entity renderers.
                                         */
                                        @net.neoforged.bus.api.SubscribeEvent
                                        public static void registerRenderers(
                                                                            net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers event) {
                                                            event.registerEntityRenderer(CURDLED_ZOMBIE.get(),
                                                                                                CurdledZombieRenderer::new);
                                                            event.registerEntityRenderer(GIANT_RAT.get(),
                                                                                                GiantRatRenderer::new);
                                                            event.registerEntityRenderer(SNOWY_RAT.get(),
                                                                                                SnowyRatRenderer::new);
                                                            event.registerEntityRenderer(CHEESE_GOLEM.get(),
                                                                                                CheeseGolemRenderer::new);
                                                            event.registerBlockEntityRenderer(MILK_SILO_BE.get(),
                                                                                                MilkSiloRenderer::new);
                                                            event.registerBlockEntityRenderer(CHEESE_RACK_BE.get(),
                                                                                                CheeseRackRenderer::new);
                                        }

                                        /**
                                         * enqueueWork moves the render-layer changes onto the main
                                         * thread, away from the parallel client setup phase.
                                         */
                                        @net.neoforged.bus.api.SubscribeEvent
                                        public static void onClientSetup(FMLClientSetupEvent event) {
                                                            event.enqueueWork(() -> {
                                                                                // cutout renders each pixel as either fully opaque
                                                                                // or fully transparent with no blending, which suits
                                                                                // the stalactite's open shape.
                                                                                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(
                                                                                                                    DRIPPING_CHEESE_STALACTITE.get(),
                                                                                                                    net.minecraft.client.renderer.RenderType.cutout());
                                                                                // translucent blends partly transparent pixels with
                                                                                // what lies behind them, which the silo's
                                                                                // see-through parts need.
                                                                                net.minecraft.client.renderer.ItemBlockRenderTypes.setRenderLayer(MILK_SILO.get(),
                                                                                                                    net.minecraft.client.renderer.RenderType.translucent());
                                                            });
                                        }

                                        /**
                                         * Combines the id giant_rat with the layer name main. The
                                         * same location must be used when the layer is registered
                                         * and when the model is baked from it.
                                         */
                                        public static final ModelLayerLocation GIANT_RAT_LAYER = new ModelLayerLocation(
                                                                            ResourceLocation.fromNamespaceAndPath(MODID, "giant_rat"), "main");
                    }

                    /**
                     * Builds a brewing recipe that turns a drinkable Awkward potion plus the given
                     * item into a drinkable potion of the given type with a custom color. The
                     * ingredient comes through a Supplier so that the DeferredItem is resolved
                     * only when the stand checks a slot.
                     */
                    private static IBrewingRecipe createColoredMilkRecipe(java.util.function.Supplier<Item> ingredient,
                                        DeferredHolder<Potion, Potion> potion,
                                        int color) {
                                        return new IBrewingRecipe() {
                                                            @Override
                                                            public boolean isInput(ItemStack input) {
                                                                                // Only Items.POTION qualifies, so splash and
                                                                                // lingering Awkward potions are refused. A stack
                                                                                // without potion contents falls back to
                                                                                // PotionContents.EMPTY, which is not Awkward.
                                                                                return input.is(Items.POTION) && input
                                                                                                                    .getOrDefault(DataComponents.POTION_CONTENTS,
                                                                                                                                                        net.minecraft.world.item.alchemy.PotionContents.EMPTY)
                                                                                                                    .is(net.minecraft.world.item.alchemy.Potions.AWKWARD);
                                                            }

                                                            @Override
                                                            public boolean isIngredient(ItemStack ingredientStack) {
                                                                                // Compares only the item type, so the stack count
                                                                                // and any components on the ingredient do not
                                                                                // matter.
                                                                                return ingredientStack.is(ingredient.get());
                                                            }

                                                            @Override
                                                            public ItemStack getOutput(ItemStack input, ItemStack ingredientStack) {
                                                                                // getOutput checks the pair again because the
                                                                                // brewing stand may call it with any input and
                                                                                // ingredient. ItemStack.EMPTY means this recipe
                                                                                // gives nothing for that pair.
                                                                                if (isInput(input) && isIngredient(ingredientStack)) {
                                                                                                    ItemStack out = new ItemStack(Items.POTION);
                                                                                                    // The custom color replaces the color that would
                                                                                                    // otherwise be worked out from the effects. The
                                                                                                    // empty list adds no extra effects beyond those of
                                                                                                    // the registered potion.
                                                                                                    net.minecraft.world.item.alchemy.PotionContents contents = new net.minecraft.world.item.alchemy.PotionContents(
                                                                                                                                        Optional.of(potion), Optional.of(color), List.of());
                                                                                                    out.set(DataComponents.POTION_CONTENTS, contents);
                                                                                                    return out;
                                                                                }
                                                                                return ItemStack.EMPTY;
                                                            }
                                        };
                    }

                    /**
                     * Builds a potion-like stack of any item type around a potion holder and a
                     * custom color. For example, SPLASH_POTION with SHEEP_MILK_POTION gives a
                     * splash potion that applies three minutes of fire resistance. The creative
                     * tab and the tier 5 trade use it.
                     */
                    private static ItemStack createColoredPotion(Item type, Holder<Potion> potion,
                                        int color) {
                                        ItemStack out = new ItemStack(type);
                                        net.minecraft.world.item.alchemy.PotionContents contents = new net.minecraft.world.item.alchemy.PotionContents(
                                                                            Optional.of(potion), Optional.of(color), List.of());
                                        out.set(DataComponents.POTION_CONTENTS, contents);
                                        return out;
                    }

                    /**
                     * A game-bus event. Each recipe added through the builder joins the brewing
                     * stand's lookup next to the vanilla recipes.
                     */
                    @net.neoforged.bus.api.SubscribeEvent
                    public void onRegisterBrewingRecipes(RegisterBrewingRecipesEvent event) {
                                        // Register milk bucket -> milk potion recipes (Awkward + bucket -> effect)
                                        event.getBuilder().addRecipe(createColoredMilkRecipe(PIG_MILK_BUCKET, PIG_MILK_POTION, 0xFFB6C1));
                                        event.getBuilder().addRecipe(createColoredMilkRecipe(SHEEP_MILK_BUCKET, SHEEP_MILK_POTION, 0xEADDCA));
                                        event.getBuilder().addRecipe(createColoredMilkRecipe(GOAT_MILK_BUCKET, GOAT_MILK_POTION, 0xFFFDD0));
                                        event.getBuilder().addRecipe(createColoredMilkRecipe(CAMEL_MILK_BUCKET, CAMEL_MILK_POTION, 0x8B4513));
                                        event.getBuilder().addRecipe(createColoredMilkRecipe(LLAMA_MILK_BUCKET, LLAMA_MILK_POTION, 0xE6E6FA));
                                        // Register curdled milk bucket -> spoiled potion (Awkward + curdled bucket -> Poison)
                                        event.getBuilder().addRecipe(new IBrewingRecipe() {
                                                            @Override
                                                            public boolean isInput(ItemStack input) {
                                                                                return input.is(Items.POTION) && input
                                                                                                                    .getOrDefault(DataComponents.POTION_CONTENTS,
                                                                                                                                                        net.minecraft.world.item.alchemy.PotionContents.EMPTY)
                                                                                                                    .is(net.minecraft.world.item.alchemy.Potions.AWKWARD);
                                                            }

                                                            @Override
                                                            public boolean isIngredient(ItemStack ingredientStack) {
                                                                                // The curdled bucket is the only ingredient for this
                                                                                // recipe, with the same Awkward input check as the
                                                                                // milk recipes.
                                                                                return ingredientStack.is(CURDLED_MILK_BUCKET.get());
                                                            }

                                                            @Override
                                                            public ItemStack getOutput(ItemStack input, ItemStack ingredientStack) {
                                                                                if (isInput(input) && isIngredient(ingredientStack)) {
                                                                                                    // The output is the vanilla Poison potion with no
                                                                                                    // custom color, so it looks the same as a normally
                                                                                                    // brewed Poison and cannot be told apart from one.
                                                                                                    ItemStack out = new ItemStack(Items.POTION);
                                                                                                    // Spoiled potion: Poison
                                                                                                    net.minecraft.world.item.alchemy.PotionContents contents = new net.minecraft.world.item.alchemy.PotionContents(
                                                                                                                                        Optional.of(net.minecraft.world.item.alchemy.Potions.POISON), Optional.empty(),
                                                                                                                                        List.of());
                                                                                                    out.set(DataComponents.POTION_CONTENTS, contents);
                                                                                                    return out;
                                                                                }
                                                                                return ItemStack.EMPTY;
                                                            }
                                        });
                    }

                    // Name tags are drawn only on the client, so this handler sits in a class
                    // registered there alone, which a dedicated server never loads.
                    @EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
                    public static class ClientGameEvents {
                    /**
                     * Called as entities are rendered. Returning early leaves the normal tag
                     * untouched, and for animals on cooldown this method draws an extra timer line
                     * instead of replacing the tag.
                     */
                    @net.neoforged.bus.api.SubscribeEvent
                    public static void onRenderNameTag(
                                        net.neoforged.neoforge.client.event.RenderNameTagEvent event) {
                                        if (!(event.getEntity() instanceof Animal animal))
                                                            return;

                                        // This hard-coded list of five classes decides which
                                        // animals get a timer, separately from
                                        // AnimalHelper.isMilkable, so cows never show one here.
                                        boolean isMilkable = animal instanceof net.minecraft.world.entity.animal.Pig ||
                                                                            animal instanceof net.minecraft.world.entity.animal.Sheep ||
                                                                            animal instanceof net.minecraft.world.entity.animal.goat.Goat ||
                                                                            animal instanceof net.minecraft.world.entity.animal.camel.Camel ||
                                                                            animal instanceof net.minecraft.world.entity.animal.horse.Llama;

                                        if (!isMilkable)
                                                            return;

                                        // Reads only the attachment's client copy. With the
                                        // default 0, or any tick already past, no timer is drawn.
                                        long cooldown = animal.getData(MILK_COOLDOWN);
                                        long currentTime = animal.level().getGameTime();

                                        // Worked example: cooldown 13700 at game time 10000 leaves
                                        // 3700 ticks, which is 185 seconds, giving 3 minutes 5
                                        // seconds and the text "Milk ready in: 3:05". The %02d
                                        // pads single-digit seconds.
                                        if (cooldown > currentTime) {
                                                            long ticksLeft = cooldown - currentTime;
                                                            long secondsTotal = ticksLeft / 20;
                                                            long minutes = secondsTotal / 60;
                                                            long seconds = secondsTotal % 60;
                                                            String timeStr = String.format("Milk ready in: %d:%02d", minutes, seconds);

                                                            Component timerText = Component
                                                                                                .literal(timeStr).withStyle(ChatFormatting.RED);

                                                            event.getEntityRenderer();

                                                            com.mojang.blaze3d.vertex.PoseStack poseStack = event.getPoseStack();
                                                            net.minecraft.client.renderer.MultiBufferSource buffer = event.getMultiBufferSource();
                                                            int light = event.getPackedLight();

                                                            // Pushing and popping the pose keeps this
                                                            // translation, rotation and scale from leaking into
                                                            // whatever is rendered after the animal.
                                                            poseStack.pushPose();
                                                            // Lifts the text origin half a block above the top
                                                            // of the animal's bounding box, so taller animals
                                                            // get a higher timer.
                                                            poseStack.translate(0, animal.getBbHeight() + 0.5, 0);
                                                            // Applies the camera's orientation so the text
                                                            // always faces the viewer, like a billboard.
                                                            poseStack.mulPose(net.minecraft.client.Minecraft.getInstance().getEntityRenderDispatcher()
                                                                                                .cameraOrientation());
                                                            // The negative x and y flip the text so it reads
                                                            // left to right and upright in world space. 0.025
                                                            // makes one font pixel a fortieth of a block.
                                                            poseStack.scale(-0.025f, -0.025f, 0.025f);

                                                            net.minecraft.client.gui.Font font = net.minecraft.client.Minecraft.getInstance().font;
                                                            // The width is halved with integer division before
                                                            // the result becomes a float. A width of 81 pixels
                                                            // gives x = -40, which centres the text on the
                                                            // origin.
                                                            float x = -font.width(timerText) / 2;
                                                            org.joml.Matrix4f matrix = poseStack.last().pose();

                                                            // Takes the text background opacity from the client
                                                            // options, with 0.25 as the fallback argument.
                                                            float backgroundOpacity = net.minecraft.client.Minecraft.getInstance().options
                                                                                                .getBackgroundOpacity(0.25f);
                                                            // Scales the opacity to 0 through 255 and shifts it
                                                            // into the alpha byte, over black. An opacity of
                                                            // 0.25 gives 63, so the color is 0x3F000000.
                                                            int backgroundColor = (int) (backgroundOpacity * 255.0f) << 24;

                                                            // Two passes, as vanilla name tags use. The
                                                            // SEE_THROUGH pass draws faint text with its
                                                            // background, visible through walls, and the NORMAL
                                                            // pass then draws opaque text with no background,
                                                            // hidden by walls as usual.
                                                            font.drawInBatch(timerText, x, 0, 0x20FFFFFF, false, matrix, buffer,
                                                                                                net.minecraft.client.gui.Font.DisplayMode.SEE_THROUGH, backgroundColor, light);
                                                            font.drawInBatch(timerText, x, 0, 0xFFFFFFFF, false, matrix, buffer,
                                                                                                net.minecraft.client.gui.Font.DisplayMode.NORMAL, 0, light);

                                                            poseStack.popPose();
                                        }
                    }
                    }

                    /**
                     * Runs on both client and server for each right-click on an entity. It checks
                     * three cases in order: a villager with a barrel, feeding a milkable animal
                     * that is on cooldown, and an empty bucket on a milkable animal. Each handled
                     * case cancels the event, so the vanilla interaction for that click does not
                     * run as well.
                     */
                    @net.neoforged.bus.api.SubscribeEvent
                    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
                                        Player player = event.getEntity();
                                        // The event fires once per hand. The stack comes from the
                                        // hand this firing is for, so a bucket in the offhand is
                                        // handled on the offhand pass.
                                        ItemStack heldStack = player.getItemInHand(event.getHand());

                                        // Check for Dairyman Promotion: Villager + Fermentation Barrel
                                        if (event.getTarget() instanceof Villager villager) {
                                                            // Holding a barrel on a villager of any profession
                                                            // starts the promotion. On the client nothing below
                                                            // changes, and only the cancellation further down
                                                            // runs.
                                                            if (heldStack.is(FERMENTATION_BARREL_ITEM.get())) {
                                                                                if (!player.level().isClientSide) {
                                                                                                    // 1. Place the actual block in the world
                                                                                                    // Try to place the block next to or above the villager
                                                                                                    BlockPos placementPos = null;
                                                                                                    // The horizontal plane lists north, east, south and
                                                                                                    // west in that order. The first side whose block is
                                                                                                    // air wins, so north is preferred whenever it is
                                                                                                    // free.
                                                                                                    for (Direction dir : Direction.Plane.HORIZONTAL) {
                                                                                                                        BlockPos pos = villager.blockPosition().relative(dir);
                                                                                                                        if (villager.level().getBlockState(pos).isAir()) {
                                                                                                                                            placementPos = pos;
                                                                                                                                            break;
                                                                                                                        }
                                                                                                    }
                                                                                                    // The block above the villager is tried only when
                                                                                                    // all four sides are blocked.
                                                                                                    if (placementPos == null && villager.level()
                                                                                                                        .getBlockState(villager.blockPosition().above()).isAir()) {
                                                                                                                        placementPos = villager.blockPosition().above();
                                                                                                    }

                                                                                                    // If neither a side nor the block above is air,
                                                                                                    // nothing is placed, the barrel item is kept and no
                                                                                                    // job-site memory is set. The profession is changed
                                                                                                    // all the same.
                                                                                                    if (placementPos != null) {
                                                                                                                        // The barrel item is used up only when a block is placed.
                                                                                                                        if (!player.getAbilities().instabuild) {
                                                                                                                                            heldStack.shrink(1);
                                                                                                                        }
                                                                                                                        // UPDATE_ALL notifies neighbouring blocks and sends
                                                                                                                        // the change to clients.
                                                                                                                        villager.level().setBlock(placementPos,
                                                                                                                                                            FERMENTATION_BARREL.get().defaultBlockState(),
                                                                                                                                                            Block.UPDATE_ALL);

                                                                                                                        // Assign the placed barrel as the villager's job site
                                                                                                                        villager.getBrain().setMemory(
                                                                                                                                                            net.minecraft.world.entity.ai.memory.MemoryModuleType.JOB_SITE,
                                                                                                                                                            net.minecraft.core.GlobalPos.of(villager.level().dimension(),
                                                                                                                                                                                                placementPos));
                                                                                                    }

                                                                                                    // 2. Transform villager
                                                                                                    villager.setVillagerData(villager.getVillagerData()
                                                                                                                        .setProfession(DAIRYMAN_PROFESSION.get()));

                                                                                                    // Make sure they have enough XP to not instantly lose profession
                                                                                                    if (villager.getVillagerXp() == 0) {
                                                                                                                        villager.setVillagerXp(1);
                                                                                                    }

                                                                                                    // sendParticles is a ServerLevel method that sends
                                                                                                    // the burst to nearby clients. It spreads 10
                                                                                                    // particles up to 0.5 blocks on each axis around a
                                                                                                    // point one block above the villager's feet, at
                                                                                                    // speed 0.
                                                                                                    if (villager.level() instanceof ServerLevel serverLevel) {
                                                                                                                        serverLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                                                                                                                                                            villager.getX(), villager.getY() + 1.0, villager.getZ(), 10, 0.5, 0.5,
                                                                                                                                                            0.5, 0.0);
                                                                                                    }
                                                                                                    player.playSound(SoundEvents.VILLAGER_WORK_FARMER,
                                                                                                                                        1.0F, 1.0F);
                                                                }
                                                                                // Cancelling on both sides stops the vanilla
                                                                                // villager interaction, such as the trading screen,
                                                                                // from opening. sidedSuccess gives SUCCESS on the
                                                                                // client, which swings the arm, and CONSUME on the
                                                                                // server.
                                                                                event.setCanceled(true);
                                                                                event.setCancellationResult(
                                                                                                                    InteractionResult.sidedSuccess(player.level().isClientSide));
                                                                                return;
                                                            }
                                        }

                                        // --- Feeding / Milking Logic ---
                                        if (event.getTarget() instanceof Animal animal) {
                                                            // Baby animals cannot be milked; leave them to the default interaction handling.
                                                            if (animal.isBaby()) {
                                                                                return;
                                            }

                                                            // AnimalHelper.isMilkable decides which animals take
                                                            // part in both feeding and milking. An animal it
                                                            // rejects falls through, and vanilla handles the
                                                            // click untouched.
                                                            boolean isTargetAnimal = AnimalHelper.isMilkable(animal);
                                                            // isFood is the animal's own breeding food, such as
                                                            // wheat for sheep, so each milkable animal is fed
                                                            // with the item it normally eats.
                                                            if (isTargetAnimal && animal.isFood(heldStack)) {
                                                                                // Feeding shortens the remaining milk cooldown
                                                                                long cooldown = Math.max(animal.getData(MILK_COOLDOWN),
                                                                                                                    AnimalHelper.getCooldown(animal));
                                                                                // The cooldown is the later of the attachment and
                                                                                // AnimalHelper's stored value, so whichever store
                                                                                // holds the larger tick decides.
                                                                                long currentTime = animal.level().getGameTime();

                                                                                // When the animal is not on cooldown this block is
                                                                                // skipped without cancelling, so the click carries
                                                                                // on to the bucket check and then to vanilla feeding
                                                                                // such as breeding.
                                                                                if (cooldown > currentTime) {
                                                                                                    // Limit how often the animal can be fed
                                                                                                    long lastFed = Math.max(animal.getData(LAST_FED_TIME),
                                                                                                                                        AnimalHelper.getLastFedTime(animal));
                                                                                                    // Worked example: if the last feed was at tick 9800,
                                                                                                    // a feed at 10000 is refused because 10000 < 10100.
                                                                                                    // The next feed is accepted from tick 10100 on.
                                                                                                    if (currentTime < lastFed + 300L) { // 15 second feeding cooldown
                                                                                                                        if (!player.level().isClientSide) {
                                                                                                                                            // The second argument true puts the message on the
                                                                                                                                            // action bar instead of in chat. The § codes color
                                                                                                                                            // the text.
                                                                                                                                            player.displayClientMessage(Component.literal(
                                                                                                                                                                                                "§cThis animal is full! Wait a bit before feeding it again.§r"), true);
                                                                                                        }
                                                                                                                        // Cancelling here keeps vanilla from eating the
                                                                                                                        // food, while the held stack stays untouched.
                                                                                                                        event.setCanceled(true);
                                                                                                                        return;
                                                                                }
                                                                                                    long reduceAmount = 20 * 60; // 1 minute
                                                                                                    // Worked example: at tick 10000 a cooldown of 15000
                                                                                                    // drops by 1200 to 13800. A cooldown of 10500 would
                                                                                                    // drop to 9300, which max clamps to 10000, making
                                                                                                    // the animal ready at once.
                                                                                                    long newCooldown = Math.max(currentTime, cooldown - reduceAmount);

                                                                                                    // Both stores receive the same values, so later
                                                                                                    // reads that take the max of the two stay in step.
                                                                                                    animal.setData(MILK_COOLDOWN, newCooldown);
                                                                                                    animal.setData(LAST_FED_TIME, currentTime);
                                                                                                    AnimalHelper.setCooldown(animal, newCooldown);
                                                                                                    AnimalHelper.setLastFedTime(animal, currentTime);

                                                                                                    // 10% chance to increase fatness
                                                                                                    if (event.getEntity().getRandom().nextFloat() < 0.10f) {
                                                                                                                        // Reads only the attachment. The random roll uses
                                                                                                                        // the player's random number generator on each side,
                                                                                                                        // so client and server may disagree, and the
                                                                                                                        // server's value is what the payload carries.
                                                                                                                        int fatness = animal.getData(ANIMAL_FATNESS);
                                                                                                                        if (fatness < 5) {
                                                                                                                                            animal.setData(ANIMAL_FATNESS, fatness + 1);
                                                                                                                                            AnimalHelper.setFatness(animal, fatness + 1);
                                                                                                        }
                                                                                                    }

                                                                                                    // Only the server sends the sync payload, consumes
                                                                                                    // the food (except in creative), spawns 7 particles
                                                                                                    // and plays the eating sound.
                                                                                                    if (!player.level().isClientSide) {
                                                                                                                        int currentFatness = animal.getData(ANIMAL_FATNESS);
                                                                                                                        net.neoforged.neoforge.network.PacketDistributor
                                                                                                                                            .sendToPlayersTrackingEntityAndSelf(animal,
                                                                                                                                                                                new SyncAnimalDataPayload(
                                                                                                                                                                                                                    animal.getId(), newCooldown, currentFatness));
                                                                                                                        if (!player.getAbilities().instabuild) {
                                                                                                                                            heldStack.shrink(1);
                                                                                                                        }
                                                                                                                        ((ServerLevel) animal.level()).sendParticles(ParticleTypes.HAPPY_VILLAGER,
                                                                                                                                                            animal.getX(), animal.getY() + 1.0, animal.getZ(), 7, 0.5, 0.5, 0.5, 0.0);
                                                                                                                        player.playSound(SoundEvents.GENERIC_EAT, 1.0F, 1.0F);
                                                                                                    }
                                                                                                    // Cancelling with a result on both sides keeps the
                                                                                                    // vanilla feeding from also running on this click.
                                                                                                    event.setCanceled(true);
                                                                                                    event.setCancellationResult(
                                                                                                                                        InteractionResult.sidedSuccess(player.level().isClientSide));
                                                                                                    return;
                                                                }
                                            }

                                                            // Items.BUCKET is the empty bucket. The food branch
                                                            // above returns before reaching here whenever it
                                                            // handled the click.
                                                            if (isTargetAnimal && heldStack.is(Items.BUCKET)) {
                                                                                long cooldown = Math.max(animal.getData(MILK_COOLDOWN),
                                                                                                                    AnimalHelper.getCooldown(animal));
                                                                                long currentTime = animal.level().getGameTime();

                                                                                // While the animal is on cooldown, the click never
                                                                                // milks it, and the bucket is not used.
                                                                                if (cooldown > currentTime) {
                                                                                                    if (!player.level().isClientSide) {
                                                                                                                        // Worked example: 5999 ticks left is 299 seconds,
                                                                                                                        // which shows as 4:59.
                                                                                                                        long ticksLeft = cooldown - currentTime;
                                                                                                                        long secondsTotal = ticksLeft / 20;
                                                                                                                        long minutes = secondsTotal / 60;
                                                                                                                        long seconds = secondsTotal % 60;
                                                                                                                        String timeStr = String.format("%d:%02d", minutes, seconds);

                                                                                                                        player.displayClientMessage(Component.literal(
                                                                                                                                                                            "§c⏳ This animal is on cooldown! Ready in: §e" + timeStr + "§r"),
                                                                                                                                                            true);

                                                                                                                        // 5% chance for a Curdled Zombie to spawn
                                                                                                                        if (player.getRandom().nextFloat() < 0.05f) {
                                                                                                                                            // EntityType.create can return null, so the spawn is
                                                                                                                                            // guarded. The zombie is placed at the animal's
                                                                                                                                            // position and added as a new entity.
                                                                                                                                            Zombie zombie = CURDLED_ZOMBIE.get().create(player.level());
                                                                                                                                            if (zombie != null) {
                                                                                                                                                                zombie.moveTo(animal.getX(), animal.getY(), animal.getZ());
                                                                                                                                                                player.level().addFreshEntity(zombie);
                                                                                                                                        }
                                                                                                    }

                                                                                                                        // Goats and llamas are given the player as their
                                                                                                                        // target, and only when the animal is on cooldown
                                                                                                                        // and the code runs on the server.
                                                                                                                        if (animal instanceof net.minecraft.world.entity.animal.goat.Goat goat) {
                                                                                                                                            goat.setTarget(player);
                                                                                                                        } else if (animal instanceof net.minecraft.world.entity.animal.horse.Llama llama) {
                                                                                                                                            llama.setTarget(player);
                                                                                                                        }
                                                                                                    }
                                                                                                    // Cancelling stops any vanilla bucket interaction
                                                                                                    // with the animal, such as a cow filling the bucket,
                                                                                                    // while it is on cooldown.
                                                                                                    event.setCanceled(true);
                                                                                                    event.setCancellationResult(
                                                                                                                                        InteractionResult.sidedSuccess(player.level().isClientSide));
                                                                                                    return;
                                                                }

                                                                                // The instanceof chain also catches subclasses.
                                                                                // Trader llamas take the llama branch, and
                                                                                // mooshrooms, being cows, get the vanilla milk
                                                                                // bucket. Milkable animals of any other class leave
                                                                                // success false, and no cooldown is set for them.
                                                                                boolean success = false;
                                                                                if (animal instanceof net.minecraft.world.entity.animal.Pig) {
                                                                                                    handleMilking(event, player, heldStack, PIG_MILK_BUCKET.get()); success = true;
                                                                                                    } else if (animal instanceof net.minecraft.world.entity.animal.Sheep) {
                                                                                                                        handleMilking(event, player, heldStack, SHEEP_MILK_BUCKET.get()); success = true;
                                                                                                                        } else if (animal instanceof net.minecraft.world.entity.animal.goat.Goat) {
                                                                                                                        handleMilking(event, player, heldStack, GOAT_MILK_BUCKET.get()); success = true;
                                                                                                                        } else if (animal instanceof net.minecraft.world.entity.animal.camel.Camel) {
                                                                                                                        handleMilking(event, player, heldStack, CAMEL_MILK_BUCKET.get()); success = true;
                                                                                                                        } else if (animal instanceof net.minecraft.world.entity.animal.horse.Llama) {
                                                                                                                        handleMilking(event, player, heldStack, LLAMA_MILK_BUCKET.get()); success = true;
                                                                                                                        } else if (animal instanceof net.minecraft.world.entity.animal.Cow) {
                                                                                                                        handleMilking(event, player, heldStack, Items.MILK_BUCKET); success = true;
                                                                                }

                                                                                if (success) {
                                                                                                    // 20 * 60 * 5 = 6000 ticks, five minutes. Milking at
                                                                                                    // tick 10000 makes the animal ready again at 16000.
                                                                                                    long newCooldown = currentTime + 20L * 60L * 5L; // 5 minutes
                                                                                                    animal.setData(MILK_COOLDOWN, newCooldown);
                                                                                                    AnimalHelper.setCooldown(animal, newCooldown);

                                                                                                    // This increment writes both the attachment and
                                                                                                    // AnimalHelper's field, as feeding does. The payload
                                                                                                    // below is built from the attachment.
                                                                                                    if (event.getEntity().getRandom().nextFloat() < 0.10f) {
                                                                                                                        int fatness = animal.getData(ANIMAL_FATNESS);
                                                                                                                        if (fatness < 5) {
                                                                                                                                            animal.setData(ANIMAL_FATNESS, fatness + 1);
                                                                                                                                            AnimalHelper.setFatness(animal, fatness + 1);
                                                                                                        }
                                                                                                    }

                                                                                                    // Only the server sends the payload, carrying the
                                                                                                    // new cooldown and the fatness held in the
                                                                                                    // attachment to every tracking player.
                                                                                                    if (!player.level().isClientSide) {
                                                                                                                        int currentFatness = animal.getData(ANIMAL_FATNESS);
                                                                                                                        net.neoforged.neoforge.network.PacketDistributor
                                                                                                                                            .sendToPlayersTrackingEntityAndSelf(animal,
                                                                                                                                                                                new SyncAnimalDataPayload(
                                                                                                                                                                                                                    animal.getId(), newCooldown, currentFatness));
                                                                                                    }
                                                                }
                                            }
                                        }
                    }

                    /**
                     * Swaps one empty bucket for a stack of the given milk item and cancels the
                     * event. The caller runs it on both sides and then sets the cooldown itself.
                     */
                    private void handleMilking(PlayerInteractEvent.EntityInteract event, Player player, ItemStack bucketStack,
                                        Item resultMilkBucket) {
                                        // The milking sound is played on both sides, because this
                                        // method is called on both.
                                        player.playSound(SoundEvents.COW_MILK, 1.0F, 1.0F);
                                        // Creative players keep their empty bucket and still
                                        // receive the milk, so the bucket count does not drop.
                                        if (!player.getAbilities().instabuild) {
                                                            bucketStack.shrink(1);
                                        }

                                        ItemStack milkStack = new ItemStack(resultMilkBucket);
                                        // If shrinking emptied the hand, meaning this was the last
                                        // bucket, the milk goes straight into that hand.
                                        // Otherwise, including in creative, the milk is added to
                                        // the inventory and dropped at the player's feet if there
                                        // is no room.
                                        if (bucketStack.isEmpty()) {
                                                            player.setItemInHand(event.getHand(), milkStack);
                                        } else {
                                                            if (!player.getInventory().add(milkStack)) {
                                                                                player.drop(milkStack, false);
                                                            }
                                        }
                                        // The result and cancellation are set here, so the caller
                                        // needs no more handling for a successful milking.
                                        event.setCancellationResult(InteractionResult.sidedSuccess(event.getLevel().isClientSide));
                                        event.setCanceled(true);
                    }

                    /**
                     * Fires on the server when a player logs in. Entity tags are saved with the
                     * player, so the tag check lets each player receive the book only once per
                     * world.
                     */
                    @net.neoforged.bus.api.SubscribeEvent
                    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
                                        if (event.getEntity() instanceof ServerPlayer player) {
                                                            String tag = "milks_mod_book_given_v2";
                                                            // The tag is added before the book is given. On
                                                            // every later login the tag is found, and nothing
                                                            // happens.
                                                            if (!player.getTags().contains(tag)) {
                                                                                player.addTag(tag);
                                                                                ItemStack book = new ItemStack(MILKS_BOOK.get());
                                                                                // If the inventory is full, the book is dropped at
                                                                                // the player's feet instead of being lost.
                                                                                if (!player.getInventory().add(book)) {
                                                                                                    player.drop(book, false);
                                                                }
                                        }
                                        }
                    }

                    /**
                     * Fires when a player starts tracking an entity, for example when an animal
                     * comes within view range. The server then sends that one player the stored
                     * values, so timers and fatness show correctly for new viewers.
                     */
                    @net.neoforged.bus.api.SubscribeEvent
                    public void onStartTracking(PlayerEvent.StartTracking event) {
                                        if (!(event.getTarget() instanceof Animal animal))
                                                            return;
                                        if (event.getEntity() instanceof ServerPlayer player) {
                                                            // Each value is the larger of the attachment and
                                                            // AnimalHelper's copy, the same merge the
                                                            // interaction handler uses for the cooldown.
                                                            long cooldown = Math.max(animal.getData(MILK_COOLDOWN),
                                                                                                AnimalHelper.getCooldown(animal));
                                                            int fatness = Math.max(animal.getData(ANIMAL_FATNESS),
                                                                                                AnimalHelper.getFatness(animal));

                                                            // Animals still at the defaults, cooldown 0 and
                                                            // fatness 0, are skipped, so most animals cost no
                                                            // packet.
                                                            if (cooldown > 0 || fatness > 0) {
                                                                                // sendToPlayer targets only the player that started
                                                                                // tracking, not everyone already watching the
                                                                                // animal.
                                                                                net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(player,
                                                                                                                    new SyncAnimalDataPayload(
                                                                                                                                                        animal.getId(),
                                                                                                                                                        cooldown, fatness));
                                        }
                                        }
                    }

                    @SuppressWarnings("resource")
                    @net.neoforged.bus.api.SubscribeEvent
                    public void onPlayerTick(net.neoforged.neoforge.event.tick.PlayerTickEvent.Post event) {
                                        Player player = event.getEntity();
                                        // Only the server changes inventories here, and the client
                                        // sees the result through the normal inventory sync.
                                        if (player.level().isClientSide())
                                                            return;

                                        // Check every 5 seconds
                                        if (player.tickCount % 100 != 0)
                                                            return;

                                        Level level = player.level();
                                        // Looks up the biome at the player's block position, not
                                        // at the dimension level.
                                        Holder<net.minecraft.world.level.biome.Biome> biome = level
                                                                            .getBiome(player.blockPosition());

                                        // Any biome whose id path contains "desert", in any
                                        // namespace, counts as a desert. A biome with no key
                                        // counts as not a desert.
                                        boolean isDesert = biome.unwrapKey()
                                                                            .map(k -> k.location().getPath().contains("desert")).orElse(false);
                                        // Every spot in the Nether is hot, whatever the biome, as
                                        // is any biome tagged as badlands.
                                        boolean isHot = level.dimension() == Level.NETHER ||
                                                                            biome.is(net.minecraft.tags.BiomeTags.IS_BADLANDS) || isDesert;

                                        if (isHot) {
                                                            net.minecraft.world.entity.player.Inventory inv = player.getInventory();
                                                            // Covers every slot of the player inventory,
                                                            // including the armor and offhand slots. Only the
                                                            // first matching bucket curdles per check, so three
                                                            // milk buckets need three checks, 15 seconds, to
                                                            // curdle in full.
                                                            for (int i = 0; i < inv.getContainerSize(); i++) {
                                                                                ItemStack stack = inv.getItem(i);
                                                                                // Only the mod's five milks curdle. Vanilla milk
                                                                                // buckets, and buckets that are already curdled, are
                                                                                // left alone.
                                                                                if (stack.is(PIG_MILK_BUCKET.get()) || stack.is(SHEEP_MILK_BUCKET.get()) ||
                                                                                                                    stack.is(GOAT_MILK_BUCKET.get()) || stack.is(CAMEL_MILK_BUCKET.get()) ||
                                                                                                                    stack.is(LLAMA_MILK_BUCKET.get())) {

                                                                                                    // Turn into curdled bucket immediately
                                                                                                    inv.setItem(i, new ItemStack(CURDLED_MILK_BUCKET.get()));
                                                                                                    return; // Only one bucket per check
                                            }
                                        }
                                        }
                    }

                    /**
                     * Runs when villager trades are gathered for each profession, and changes only
                     * the dairyman's tables.
                     */
                    @net.neoforged.bus.api.SubscribeEvent
                    public void onVillagerTrades(net.neoforged.neoforge.event.village.VillagerTradesEvent event) {
                                        if (event.getType() == DAIRYMAN_PROFESSION.get()) {
                                                            // getTrades maps each villager level, 1 to 5, to its
                                                            // list of offers. A missing list is created and put
                                                            // back into the map, so the offers added afterwards
                                                            // are stored there.
                                                            List<net.minecraft.world.entity.npc.VillagerTrades.ItemListing> level1 = event
                                                                                                .getTrades().get(1);
                                                            if (level1 == null) {
                                                                                level1 = new java.util.ArrayList<>();
                                                                                event.getTrades().put(1, level1);
                                            }
                                                            // MerchantOffer takes a cost, a result, a maximum
                                                            // number of uses before restocking, the villager XP
                                                            // earned and a price multiplier. Here one pig milk
                                                            // bucket sells for 2 emeralds, 16 times, giving 2 XP
                                                            // each trade.
                                                            level1.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(PIG_MILK_BUCKET.get(), 1),
                                                                                                new ItemStack(Items.EMERALD, 2), 16, 2, 0.05f));
                                                            level1.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(Items.EMERALD, 3),
                                                                                                new ItemStack(PIG_CHEESE.get(), 1), 16, 2, 0.05f));
                                                            // A bread trade, 6 loaves for 1 emerald, gives 1 XP,
                                                            // the least of any dairyman offer.
                                                            level1.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(Items.EMERALD, 1),
                                                                                                new ItemStack(Items.BREAD, 6), 16, 1, 0.05f));

                                                            // Tier 2 offers give 10 XP each and allow 12 uses,
                                                            // except the cheese rack, which allows only 8.
                                                            List<net.minecraft.world.entity.npc.VillagerTrades.ItemListing> level2 = event
                                                                                                .getTrades().get(2);
                                                            if (level2 == null) {
                                                                                level2 = new java.util.ArrayList<>();
                                                                                event.getTrades().put(2, level2);
                                            }
                                                            level2.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(SHEEP_MILK_BUCKET.get(), 1),
                                                                                                new ItemStack(Items.EMERALD, 3), 12, 10, 0.05f));
                                                            level2.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(GOAT_MILK_BUCKET.get(), 1),
                                                                                                new ItemStack(Items.EMERALD, 3), 12, 10, 0.05f));
                                                            level2.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(Items.EMERALD, 4),
                                                                                                new ItemStack(SHEEP_CHEESE.get(), 1), 12, 10, 0.05f));
                                                            level2.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(Items.EMERALD, 4),
                                                                                                new ItemStack(GOAT_CHEESE.get(), 1), 12, 10, 0.05f));
                                                            level2.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(Items.EMERALD, 4),
                                                                                                new ItemStack(CHEESE_RACK_ITEM.get(), 1), 8, 10, 0.05f));

                                                            // Tier 3 offers give 15 XP, covering camel and llama
                                                            // milk, their cheeses and the mousetrap.
                                                            List<net.minecraft.world.entity.npc.VillagerTrades.ItemListing> level3 = event
                                                                                                .getTrades().get(3);
                                                            if (level3 == null) {
                                                                                level3 = new java.util.ArrayList<>();
                                                                                event.getTrades().put(3, level3);
                                            }
                                                            level3.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(CAMEL_MILK_BUCKET.get(), 1),
                                                                                                new ItemStack(Items.EMERALD, 4), 12, 15, 0.05f));
                                                            level3.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(LLAMA_MILK_BUCKET.get(), 1),
                                                                                                new ItemStack(Items.EMERALD, 4), 12, 15, 0.05f));
                                                            level3.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(Items.EMERALD, 5),
                                                                                                new ItemStack(CAMEL_CHEESE.get(), 1), 12, 15, 0.05f));
                                                            level3.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(Items.EMERALD, 5),
                                                                                                new ItemStack(LLAMA_CHEESE.get(), 1), 12, 15, 0.05f));
                                                            level3.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(Items.EMERALD, 3),
                                                                                                new ItemStack(MOUSETRAP_ITEM.get(), 1), 8, 15, 0.05f));

                                                            // Tier 4 offers give 20 XP. From this tier players
                                                            // can buy barrels, mixers and goat cheese blocks.
                                                            List<net.minecraft.world.entity.npc.VillagerTrades.ItemListing> level4 = event
                                                                                                .getTrades().get(4);
                                                            if (level4 == null) {
                                                                                level4 = new java.util.ArrayList<>();
                                                                                event.getTrades().put(4, level4);
                                            }
                                                            level4.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(CURDLED_MILK_BUCKET.get(), 1),
                                                                                                new ItemStack(Items.EMERALD, 5), 8, 20, 0.05f));
                                                            level4.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(Items.EMERALD, 8),
                                                                                                new ItemStack(FERMENTATION_BARREL_ITEM.get(), 1), 6, 20, 0.05f));
                                                            level4.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(Items.EMERALD, 12),
                                                                                                new ItemStack(MILK_MIXER_ITEM.get(), 1), 4, 20, 0.05f));
                                                            level4.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(Items.EMERALD, 6),
                                                                                                new ItemStack(GOAT_CHEESE_BLOCK_ITEM.get(), 1), 6, 20, 0.05f));

                                                            // Tier 5, the highest villager level, gives 30 XP
                                                            // per trade.
                                                            List<net.minecraft.world.entity.npc.VillagerTrades.ItemListing> level5 = event
                                                                                                .getTrades().get(5);
                                                            if (level5 == null) {
                                                                                level5 = new java.util.ArrayList<>();
                                                                                event.getTrades().put(5, level5);
                                            }
                                                            level5.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(Items.EMERALD, 6),
                                                                                                new ItemStack(AGED_CHEESE.get(), 1), 8, 30, 0.05f));

                                                            // Unique Hybrid Potion Trade
                                                            level5.add((entity, random) -> {
                                                                                // The stack is built inside the lambda, so each
                                                                                // offer made gets its own copy. It is the goat milk
                                                                                // potion with a different color from the tab's and a
                                                                                // gold custom name, which changes only how it looks,
                                                                                // not its effect.
                                                                                ItemStack hybrid = createColoredPotion(Items.POTION, GOAT_MILK_POTION, 0xFF9900);
                                                                                hybrid.set(DataComponents.CUSTOM_NAME,
                                                                                                                    Component.literal("Dairyman's Special Brew").withStyle(ChatFormatting.GOLD));
                                                                                return new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                                    new net.minecraft.world.item.trading.ItemCost(Items.EMERALD, 10), hybrid, 6, 30,
                                                                                                                    0.05f);
                                            });
                                                            level5.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(Items.EMERALD, 8),
                                                                                                new ItemStack(GLOWING_CHEESE_BLOCK_ITEM.get(), 1), 6, 30, 0.05f));
                                                            // A second way to get the book besides the one
                                                            // handed out at first login: 4 emeralds, up to 4
                                                            // uses.
                                                            level5.add((entity, random) -> new net.minecraft.world.item.trading.MerchantOffer(
                                                                                                new net.minecraft.world.item.trading.ItemCost(Items.EMERALD, 4),
                                                                                                new ItemStack(MILKS_BOOK.get(), 1), 4, 30, 0.05f));
                                        }
                    }

                    /**
                     * FIFO queue of work for the server thread, filled by onEntityJoinLevel and
                     * drained by onServerTick.
                     */
                    private static final java.util.Queue<Runnable> SERVER_WORK_QUEUE = new java.util.concurrent.ConcurrentLinkedQueue<>();

                    /**
                     * Runs after each server tick and runs at most five queued tasks. With 12
                     * villagers queued, the work spreads over three ticks: 5, 5, then 2.
                     */
                    @net.neoforged.bus.api.SubscribeEvent
                    public void onServerTick(net.neoforged.neoforge.event.tick.ServerTickEvent.Post event) {
                                        int processed = 0;
                                        Runnable task;
                                        // The count is tested before poll, so once five tasks have
                                        // run no sixth one is taken off the queue and dropped; it
                                        // waits for the next tick.
                                        while (processed < 5 && (task = SERVER_WORK_QUEUE.poll()) != null) {
                                                            task.run();
                                                            processed++;
                                        }
                    }

                    /**
                     * Positions of barrels that onEntityJoinLevel placed, used to stop another
                     * placement within 48 blocks. The set lives only in memory and starts empty
                     * after each restart.
                     */
                    private static final java.util.Set<BlockPos> PLACED_BARRELS = java.util.Collections
                                                            .synchronizedSet(new java.util.HashSet<>());

                    /**
                     * Fires whenever an entity joins a level, including when a chunk loads its
                     * saved entities. The block placement and POI query are pushed to
                     * SERVER_WORK_QUEUE rather than run inside the event, which can fire while
                     * chunks are still loading.
                     */
                    @net.neoforged.bus.api.SubscribeEvent
                    public void onEntityJoinLevel(
                                                            net.neoforged.neoforge.event.entity.EntityJoinLevelEvent event) {

                                        if (event.getLevel().isClientSide())
                                                            return;

                                        // Only villagers without a profession qualify. Nitwits
                                        // have their own profession value, so they are never
                                        // picked.
                                        if (event.getEntity() instanceof Villager villager
                                                                                && villager.getVillagerData()
                                                                                                                        .getProfession() == net.minecraft.world.entity.npc.VillagerProfession.NONE) {

                                                            // addTag returns false when the tag is already
                                                            // there. Tags are saved with the entity, so each
                                                            // villager is handled at most once, even across
                                                            // reloads and chunk reloads.
                                                            if (villager.addTag("dairyman_setup_v9")) {

                                                                                // The position is taken at join time, so the task
                                                                                // searches around where the villager appeared, not
                                                                                // where it stands when the task runs.
                                                                                BlockPos pos = villager.blockPosition().immutable();
                                                                                ServerLevel level = (ServerLevel) event
                                                                                                                        .getLevel();
                                                                                // The task keeps the UUID rather than the entity. If
                                                                                // the villager has left the level by then, getEntity
                                                                                // returns null and the task does nothing.
                                                                                java.util.UUID uuid = villager.getUUID();

                                                                                SERVER_WORK_QUEUE.add(() -> {
                                                                                                    net.minecraft.world.entity.Entity entity = level.getEntity(uuid);
                                                                                                    if (entity instanceof Villager v) {

                                                                                                                        // 2304 is 48 squared, so a barrel placed by this
                                                                                                                        // code within 48 blocks of the join position blocks
                                                                                                                        // a new one.
                                                                                                                        boolean recentlyPlaced = PLACED_BARRELS.stream()
                                                                                                                                                                .anyMatch(placed -> placed.distSqr(pos) < 2304);
                                                                                                                        if (recentlyPlaced)
                                                                                                                                            return;

                                                                                                                        // Counts registered dairyman POIs within 48 blocks
                                                                                                                        // in any occupancy state, so a barrel that another
                                                                                                                        // villager has already claimed still counts.
                                                                                                                        long barrelsNearby = level.getPoiManager()
                                                                                                                                                                .getCountInRange(holder -> holder.is(DAIRYMAN_POI.getKey()), pos, 48,
                                                                                                                                                                                                        net.minecraft.world.entity.ai.village.poi.PoiManager.Occupancy.ANY);

                                                                                                                        if (barrelsNearby == 0) {
                                                                                                                                            boolean foundSafeSpot = false;
                                                                                                                                            BlockPos targetPos = pos;

                                                                                                                                            // Scans from one block above down to three below,
                                                                                                                                            // with x and z from -3 to 3: 5 × 7 × 7 = 245 spots.
                                                                                                                                            // The first qualifying spot in that order wins, and
                                                                                                                                            // the break checks after each loop stop all three
                                                                                                                                            // loops.
                                                                                                                                            for (int y = 1; y >= -3; y--) {
                                                                                                                                                                for (int x = -3; x <= 3; x++) {
                                                                                                                                                                                    for (int z = -3; z <= 3; z++) {
                                                                                                                                                                                                        BlockPos p = pos.offset(x, y, z);
                                                                                                                                                                                                        net.minecraft.world.level.block.state.BlockState currState = level.getBlockState(p);
                                                                                                                                                                                                        net.minecraft.world.level.block.state.BlockState belowState = level.getBlockState(p.below());

                                                                                                                                                                                                        // The planks tag already covers oak and spruce
                                                                                                                                                                                                        // planks, so those two checks repeat part of it. The
                                                                                                                                                                                                        // stone, terracotta, path, dirt and grass checks add
                                                                                                                                                                                                        // village-floor blocks.
                                                                                                                                                                                                        boolean isFloor = belowState.is(net.minecraft.world.level.block.Blocks.OAK_PLANKS) ||
                                                                                                                                                                                                                                                belowState.is(net.minecraft.world.level.block.Blocks.SPRUCE_PLANKS) ||
                                                                                                                                                                                                                                                belowState.is(net.minecraft.world.level.block.Blocks.COBBLESTONE) ||
                                                                                                                                                                                                                                                belowState.is(net.minecraft.world.level.block.Blocks.SMOOTH_STONE) ||
                                                                                                                                                                                                                                                belowState.is(net.minecraft.world.level.block.Blocks.TERRACOTTA) ||
                                                                                                                                                                                                                                                belowState.is(net.minecraft.world.level.block.Blocks.DIRT_PATH) ||
                                                                                                                                                                                                                                                belowState.is(net.minecraft.world.level.block.Blocks.DIRT) ||
                                                                                                                                                                                                                                                belowState.is(net.minecraft.world.level.block.Blocks.GRASS_BLOCK) ||
                                                                                                                                                                                                                                                belowState.is(net.minecraft.tags.BlockTags.PLANKS);

                                                                                                                                                                                                        if (currState.isAir() && isFloor) {
                                                                                                                                                                                                                            // A spot that cannot see the sky is under a roof,
                                                                                                                                                                                                                            // which keeps the barrel indoors.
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

                                                                                                                                                                                                                                                // Needs at least two solid horizontal neighbours. A
                                                                                                                                                                                                                                                // room corner has two walls and qualifies, while an
                                                                                                                                                                                                                                                // open spot in the middle of a room has none and
                                                                                                                                                                                                                                                // does not.
                                                                                                                                                                                                                                                if (solidWalls >= 2) {
                                                                                                                                                                                                                                                                    targetPos = p.immutable();
                                                                                                                                                                                                                                                                    foundSafeSpot = true;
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

                                                                                                                                            // The fallback scans a 5 × 5 area over the same five
                                                                                                                                            // heights, 125 spots, with a shorter floor list and
                                                                                                                                            // no wall requirement, but it still needs a roof.
                                                                                                                                            if (!foundSafeSpot) {
                                                                                                                                                                for (int y = 1; y >= -3; y--) {
                                                                                                                                                                                    for (int x = -2; x <= 2; x++) {
                                                                                                                                                                                                        for (int z = -2; z <= 2; z++) {
                                                                                                                                                                                                                            BlockPos p = pos.offset(x, y, z);
                                                                                                                                                                                                                            net.minecraft.world.level.block.state.BlockState belowState = level.getBlockState(p.below());
                                                                                                                                                                                                                            boolean isFloor = belowState.is(net.minecraft.world.level.block.Blocks.OAK_PLANKS) ||
                                                                                                                                                                                                                                                                    belowState.is(net.minecraft.world.level.block.Blocks.SPRUCE_PLANKS) ||
                                                                                                                                                                                                                                                                    belowState.is(net.minecraft.tags.BlockTags.PLANKS) ||
                                                                                                                                                                                                                                                                    belowState.is(net.minecraft.world.level.block.Blocks.COBBLESTONE);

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

                                                                                                                                            // If both searches fail, targetPos is still the
                                                                                                                                            // villager's join position, and the barrel is placed
                                                                                                                                            // there, replacing whatever block is in that spot.
                                                                                                                                            level.setBlock(targetPos, FERMENTATION_BARREL.get().defaultBlockState(), Block.UPDATE_ALL);
                                                                                                                                            // The set is cleared before the add once it holds
                                                                                                                                            // more than 100 entries, so it never holds more than
                                                                                                                                            // 101. At 101 entries, the next placement empties it
                                                                                                                                            // and adds one.
                                                                                                                                            if (PLACED_BARRELS.size() > 100)
                                                                                                                                                                PLACED_BARRELS.clear();
                                                                                                                                            PLACED_BARRELS.add(targetPos);

                                                                                                                                            // The profession is set only after a barrel has been
                                                                                                                                            // placed. When a dairyman POI already lies within 48
                                                                                                                                            // blocks, the villager keeps no profession.
                                                                                                                                            v.setVillagerData(v.getVillagerData().setProfession(DAIRYMAN_PROFESSION.get()));
                                                                                                                        }
                                                                                                    }
                                                                                });
                                                            }
                                        }
                    }

                    /**
                     * Registers on the mod bus on both sides. REPLACE overwrites any placement
                     * already set for each type.
                     */
                    @EventBusSubscriber(modid = MODID, bus = EventBusSubscriber.Bus.MOD)
                    public static class SpawnPlacementEvents {
                                        @net.neoforged.bus.api.SubscribeEvent
                                        public static void registerSpawnPlacements(
                                                                            RegisterSpawnPlacementsEvent event) {
                                                            // Each entity must stand on the ground at the height
                                                            // given by the heightmap that ignores leaves. The
                                                            // monster rule requires a dark enough spot and a
                                                            // difficulty other than peaceful.
                                                            event.register(CURDLED_ZOMBIE.get(), SpawnPlacementTypes.ON_GROUND,
                                                                                                net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                                                                                                Monster::checkMonsterSpawnRules,
                                                                                                RegisterSpawnPlacementsEvent.Operation.REPLACE);
                                                            // The animal rule requires a suitable spawning block
                                                            // below and enough light, as for vanilla farm
                                                            // animals. Both rats use it.
                                                            event.register(GIANT_RAT.get(), SpawnPlacementTypes.ON_GROUND,
                                                                                                net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                                                                                                Animal::checkAnimalSpawnRules,
                                                                                                RegisterSpawnPlacementsEvent.Operation.REPLACE);
                                                            event.register(SNOWY_RAT.get(), SpawnPlacementTypes.ON_GROUND,
                                                                                                net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                                                                                                Animal::checkAnimalSpawnRules,
                                                                                                RegisterSpawnPlacementsEvent.Operation.REPLACE);
                                                            // The generic mob rule only requires a valid
                                                            // spawning block below, so the cheese golem ignores
                                                            // light level.
                                                            event.register(CHEESE_GOLEM.get(), SpawnPlacementTypes.ON_GROUND,
                                                                                                net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                                                                                                Mob::checkMobSpawnRules,
                                                                                                RegisterSpawnPlacementsEvent.Operation.REPLACE);
                                        }
                    }

                    /**
                     * Client-only, mod-bus subscriber that binds each menu type to the screen
                     * class that opens for it on the client.
                     */
                    @EventBusSubscriber(modid = MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
                    public static class ClientModEvents {
                                        @SuppressWarnings("null")
                                        @net.neoforged.bus.api.SubscribeEvent
                                        public static void registerScreens(
                                                                            net.neoforged.neoforge.client.event.RegisterMenuScreensEvent event) {
                                                            // Each menu type is bound to a constructor that
                                                            // receives the menu, the player's inventory and the
                                                            // title the server sent.
                                                            event.register(MILK_MIXER_MENU.get(),
                                                                                                (menu, inventory,
                                                                                                                    title) -> new MilkMixerScreen(menu, inventory, title));
                                                            event.register(FERMENTATION_BARREL_MENU.get(),
                                                                                                (menu, inventory,
                                                                                                                    title) -> new FermentationBarrelScreen(menu, inventory,
                                                                                                                                                        title));
                                        }
                    }

                    /**
                     * Game-bus subscriber active on both sides. Its static methods run alongside
                     * the instance handlers registered in the constructor.
                     */
                    @EventBusSubscriber(modid = MODID, bus = EventBusSubscriber.Bus.GAME)
                    public static class GameEvents {
                                        @net.neoforged.bus.api.SubscribeEvent
                                        public static void onServerAboutToStart(ServerAboutToStartEvent event) {
                                                            // Fires before the server loads its worlds, and
                                                            // hands the server's registry access to
                                                            // VillagePoolInjector.
                                                            VillagePoolInjector.injectVillagePools(event.getServer().registryAccess());
                                        }

                                        /**
                                         * A second, independent player-tick handler. It runs on
                                         * the same ticks as the instance onPlayerTick but does a
                                         * separate job.
                                         */
                                        @net.neoforged.bus.api.SubscribeEvent
                                        public static void onPlayerTick(
                                                                            net.neoforged.neoforge.event.tick.PlayerTickEvent.Post event) {
                                                            if (event.getEntity().level().isClientSide)
                                                                                return;

                                                            Player player = event.getEntity();
                                                            // The chance is one in 60 per tick, so on average a
                                                            // pig sound plays every 3 seconds while PIG_SPIRIT
                                                            // lasts.
                                                            if (player.hasEffect(PIG_SPIRIT) && player.getRandom().nextInt(60) == 0) {
                                                                                // A null player argument means every nearby player
                                                                                // hears it, the affected player included. The pitch
                                                                                // is 0.5 plus a random offset between -0.2 and 0.2,
                                                                                // from 0.3 to 0.7.
                                                                                player.level().playSound(null, player.blockPosition(),
                                                                                                                    SoundEvents.PIG_AMBIENT,
                                                                                                                    net.minecraft.sounds.SoundSource.PLAYERS, 1.0f,
                                                                                                                    (player.getRandom().nextFloat() - player.getRandom().nextFloat()) * 0.2f + 0.5f);
                                            }
                                        }
                    }
}
