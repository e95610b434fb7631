// Stand-in for Minecraft 1.21.1 (not the real one): Blocks, with only the members this project calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/** The vanilla blocks this project (and its tests) name, registered under minecraft:. */
public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air().noCollission().replaceable()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5f).requiresCorrectToolForDrops().sound(SoundType.STONE)));
    public static final Block GRANITE = register("granite", new Block(Properties.of().strength(1.5f).requiresCorrectToolForDrops().sound(SoundType.STONE)));
    public static final Block DIORITE = register("diorite", new Block(Properties.of().strength(1.5f).requiresCorrectToolForDrops().sound(SoundType.STONE)));
    public static final Block ANDESITE = register("andesite", new Block(Properties.of().strength(1.5f).requiresCorrectToolForDrops().sound(SoundType.STONE)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5f).sound(SoundType.GRAVEL)));
    /**
     * This is a plain Block, unlike Minecraft's GrassBlock, so it neither spreads nor decays;
     * Minecraft gives it hardness 0.6.
     */
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().strength(0.5f).sound(SoundType.GRASS)));
    /**
     * This is a plain Block, so it never falls as Minecraft's gravel does; Minecraft gives it
     * hardness 0.6.
     */
    public static final Block GRAVEL = register("gravel", new Block(Properties.of().strength(0.5f).sound(SoundType.GRAVEL)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().strength(2.0f).sound(SoundType.WOOD)));
    public static final Block SPRUCE_PLANKS = register("spruce_planks", new Block(Properties.of().strength(2.0f).sound(SoundType.WOOD)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of().strength(2.0f, 6.0f).requiresCorrectToolForDrops().sound(SoundType.STONE)));
    public static final Block SMOOTH_STONE = register("smooth_stone", new Block(Properties.of().strength(2.0f, 6.0f).requiresCorrectToolForDrops().sound(SoundType.STONE)));
    public static final Block TERRACOTTA = register("terracotta", new Block(Properties.of().strength(1.25f, 4.2f).requiresCorrectToolForDrops().sound(SoundType.STONE)));
    public static final Block DIRT_PATH = register("dirt_path", new Block(Properties.of().strength(0.65f).sound(SoundType.GRASS)));
    /**
     * Minecraft gives deepslate hardness 3.0, cobbled and polished deepslate 3.5 and the deepslate
     * ores 4.5; these stubs all use 1.5.
     */
    public static final Block DEEPSLATE = register("deepslate", new Block(Properties.of().strength(1.5f).requiresCorrectToolForDrops().sound(SoundType.STONE)));
    public static final Block COBBLED_DEEPSLATE = register("cobbled_deepslate", new Block(Properties.of().strength(1.5f).requiresCorrectToolForDrops().sound(SoundType.STONE)));
    public static final Block POLISHED_DEEPSLATE = register("polished_deepslate", new Block(Properties.of().strength(1.5f).requiresCorrectToolForDrops().sound(SoundType.STONE)));
    public static final Block DEEPSLATE_COAL_ORE = register("deepslate_coal_ore", new Block(Properties.of().strength(1.5f).requiresCorrectToolForDrops().sound(SoundType.STONE)));
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", new Block(Properties.of().strength(1.5f).requiresCorrectToolForDrops().sound(SoundType.STONE)));
    public static final Block DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore", new Block(Properties.of().strength(1.5f).requiresCorrectToolForDrops().sound(SoundType.STONE)));
    public static final Block DEEPSLATE_REDSTONE_ORE = register("deepslate_redstone_ore", new Block(Properties.of().strength(1.5f).requiresCorrectToolForDrops().sound(SoundType.STONE)));
    public static final Block DEEPSLATE_LAPIS_ORE = register("deepslate_lapis_ore", new Block(Properties.of().strength(1.5f).requiresCorrectToolForDrops().sound(SoundType.STONE)));
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", new Block(Properties.of().strength(1.5f).requiresCorrectToolForDrops().sound(SoundType.STONE)));
    public static final Block DEEPSLATE_EMERALD_ORE = register("deepslate_emerald_ore", new Block(Properties.of().strength(1.5f).requiresCorrectToolForDrops().sound(SoundType.STONE)));
    public static final Block DEEPSLATE_COPPER_ORE = register("deepslate_copper_ore", new Block(Properties.of().strength(1.5f).requiresCorrectToolForDrops().sound(SoundType.STONE)));
    /**
     * This is a plain Block rather than Minecraft's LiquidBlock, so it never flows.
     */
    public static final Block WATER = register("water", new Block(Properties.of().liquid().noCollission().replaceable().strength(100f)));
    public static final Block GLASS = register("glass", new TransparentBlock(Properties.of().strength(0.3f).sound(SoundType.GLASS).noOcclusion()));
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock(Properties.of().strength(3f).sound(SoundType.WOOD).noOcclusion()));
    public static final Block IRON_DOOR = register("iron_door", new DoorBlock(Properties.of().strength(5f).requiresCorrectToolForDrops().sound(SoundType.METAL).noOcclusion()));
    public static final Block OAK_TRAPDOOR = register("oak_trapdoor", new TrapDoorBlock(Properties.of().strength(3f).sound(SoundType.WOOD).noOcclusion()));
    public static final Block IRON_TRAPDOOR = register("iron_trapdoor", new TrapDoorBlock(Properties.of().strength(5f).requiresCorrectToolForDrops().sound(SoundType.METAL).noOcclusion()));
    public static final Block OAK_FENCE = register("oak_fence", new FenceBlock(Properties.of().strength(2f, 3f).sound(SoundType.WOOD)));
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate", new FenceGateBlock(Properties.of().strength(2f, 3f).sound(SoundType.WOOD)));
    public static final Block COBBLESTONE_WALL = register("cobblestone_wall", new WallBlock(Properties.of().strength(2f, 6f).requiresCorrectToolForDrops()));
    public static final Block IRON_BARS = register("iron_bars", new IronBarsBlock(Properties.of().strength(5f, 6f).requiresCorrectToolForDrops().sound(SoundType.METAL).noOcclusion()));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().strength(2.5f).sound(SoundType.WOOD)));
    public static final Block BARREL = register("barrel", new BarrelBlock(Properties.of().strength(2.5f).sound(SoundType.WOOD)));
    /**
     * This is a plain Block rather than Minecraft's ComparatorBlock, so it has no facing, mode or
     * signal.
     */
    public static final Block COMPARATOR = register("comparator", new Block(Properties.of().instabreak().sound(SoundType.STONE).noOcclusion()));

    private static Block register(String name, Block block) {
        Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
        return block;
    }
}
