// Stand-in for Minecraft 1.21.1 (not the real one): Block, with only the members this project calls.
package net.minecraft.world.level.block;

import java.io.IOException;
import java.io.UncheckedIOException;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import pigmilk.host.Start;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_NEIGHBORS = 1, UPDATE_CLIENTS = 2, UPDATE_INVISIBLE = 4, UPDATE_ALL = 3;

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;
    private Item item;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        this.stateDefinition = builder.create(BlockState::new);
        registerDefaultState(stateDefinition.any());
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void registerDefaultState(BlockState state) { this.defaultState = state; }
    public final BlockState defaultBlockState() { return defaultState; }
    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }

    /** A shape from pixel coordinates (0..16). */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    /** The registered BlockItem that places this block, or AIR when there is none. */
    @Override public Item asItem() {
        if (item == null) {
            for (Item i : BuiltInRegistries.ITEM) if (i instanceof BlockItem bi && bi.getBlock() == this) { item = i; break; }
        }
        return item != null ? item : Items.AIR;
    }
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
    public Component getName() { return Component.translatable(getDescriptionId()); }

    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}

    /**
     * Drops what the block's loot table (data/NAMESPACE/loot_table/blocks/PATH.json) gives, server
     * side only; a block with no loot table drops nothing. Each pool rolls its rolls times, an entry
     * picked at random each time. There are no explosions here, so survives_explosion always passes.
     */
    public static void dropResources(BlockState state, Level level, BlockPos pos) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        String path = "data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json";
        if (level.isClientSide || ClassLoader.getSystemResource(path) == null) return;
        JsonObject table;
        try {
            table = Start.json(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement p : table.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            if (pool.has("conditions")) for (JsonElement c : pool.getAsJsonArray("conditions"))
                if (!c.getAsJsonObject().get("condition").getAsString().equals("minecraft:survives_explosion")) throw new IllegalStateException(path + ": unknown condition " + c);
            JsonArray entries = pool.getAsJsonArray("entries");
            for (int roll = 0; roll < pool.get("rolls").getAsInt(); roll++) {
                // Entries are picked uniformly and weights are ignored. Entry functions such as
                // set_count are not applied, and rolls must be a plain integer, whereas
                // Minecraft's loot tables honour weights, functions and number providers.
                JsonObject entry = entries.get(level.random.nextInt(entries.size())).getAsJsonObject();
                if (!entry.get("type").getAsString().equals("minecraft:item")) throw new IllegalStateException(path + ": unknown entry " + entry);
                String name = entry.get("name").getAsString();
                popResource(level, pos, new ItemStack(BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(name)).orElseThrow(() -> new IllegalStateException(path + ": no item " + name))));
            }
        }
    }
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // Unlike Minecraft, the doTileDrops game rule is not checked, the item spawns exactly at
        // the block centre rather than at a random offset, and no pickup delay is set.
        if (level.isClientSide || stack.isEmpty()) return;
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }

    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
