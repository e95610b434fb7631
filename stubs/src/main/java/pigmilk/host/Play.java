// Stand-in host (not Minecraft): what a player does, done the way the game does it. Each action fires
// the loader events the real game fires for it, then runs vanilla's own handling, on the client and
// on the server. After every server tick the server's world is mirrored to the client as the game's
// packets would: entities by id with their synched data, block states, block-entity update packets,
// the player's inventory, effects and open menu.
package pigmilk.host;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class Play {
    private static final Set<Integer> tracked = new HashSet<>();

    private Play() {}

    public static ServerLevel level() { return Start.level; }
    public static ServerPlayer player() { return Start.player; }
    public static Minecraft client() { return Minecraft.getInstance(); }
    public static ClientLevel clientLevel() { return client().level; }
    public static LocalPlayer localPlayer() { return client().player; }

    /** Empties the world but for the floor and the player, and gives both sides of the player an empty inventory, full hunger and survival abilities. */
    public static void reset() {
        ServerLevel level = level();
        // Blocks first: a removed container spills its items, which the entity sweep then takes away.
        for (BlockPos pos : new ArrayList<>(level.positions())) if (pos.getY() != 0 || Math.abs(pos.getX()) > 16 || Math.abs(pos.getZ()) > 16) level.removeBlock(pos, false);
        for (Entity e : level.getAllEntities()) if (e != player()) e.discard();
        for (Player p : List.of(player(), localPlayer())) {
            p.getInventory().clearContent();
            p.removeAllEffects();
            p.closeContainer();
            p.setHealth(p.getMaxHealth());
            p.getFoodData().setFoodLevel(20);
            p.getAbilities().instabuild = false;
            p.moveTo(0.5, 1, 0.5, 0, 0);
        }
        client().setScreen(null);
        client().hitResult = null;
        client().crosshairPickEntity = null;
        level.sounds.clear();
        level.particles.clear();
        // Every test starts from the same random state, in the morning, at a game time that is a
        // whole number of days (time only moves forward, so cooldowns of earlier tests have run out).
        level.random.setSeed(0);
        clientLevel().random.setSeed(0);
        long day = (level.getGameTime() / 24000 + 1) * 24000;
        for (net.minecraft.world.level.Level l : List.of(level, clientLevel())) {
            l.setGameTime(day);
            l.setDayTime(0);
        }
        sync();
    }

    /** Posts a game-bus event when the NeoForge part is loaded (the Fabric part has no such bus). */
    public static <T extends Event> T post(T event) {
        return NeoForgeHost.modBus == null ? event : NeoForge.EVENT_BUS.post(event);
    }

    /** A new entity of the type, added to the server level at the position and mirrored to the client. */
    public static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level());
        entity.moveTo(x, y, z, 0, 0);
        level().addFreshEntity(entity);
        sync();
        return entity;
    }

    /** The natural spawner's try at pos: the type's registered spawn placement and rule (SpawnPlacements) decide; null when refused. */
    public static <T extends Entity> T spawnNaturally(EntityType<T> type, BlockPos pos) {
        if (!net.minecraft.world.entity.SpawnPlacements.checkSpawnRules(type, level(), net.minecraft.world.entity.MobSpawnType.NATURAL, pos, level().getRandom())) return null;
        return spawn(type, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
    }

    /** The client's copy of a server entity (the local player for the server player). */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> T client(T serverEntity) {
        return (T) clientLevel().getEntity(serverEntity.getId());
    }

    /** Puts the stack in the main hand, on both sides. */
    public static ItemStack give(ItemStack stack) {
        player().setItemInHand(InteractionHand.MAIN_HAND, stack);
        localPlayer().setItemInHand(InteractionHand.MAIN_HAND, stack.copy());
        return stack;
    }

    /** Right-click with the main-hand item in the air: the client's use, then the server's; a use that takes time is held until it ends. */
    public static InteractionResult useItem() {
        InteractionHand hand = InteractionHand.MAIN_HAND;
        localPlayer().getItemInHand(hand).use(clientLevel(), localPlayer(), hand);
        var result = player().getItemInHand(hand).use(level(), player(), hand);
        player().setItemInHand(hand, result.getObject());
        for (int i = 0; i < 200 && player().isUsingItem(); i++) tick(1);
        sync();
        return result.getResult();
    }

    /** Right-click on an entity (a server entity), on the client with its copy, then on the server. */
    public static InteractionResult interact(Entity target) {
        Entity copy = client(target);
        if (copy != null) interact(localPlayer(), copy);
        InteractionResult result = interact(player(), target);
        sync();
        return result;
    }

    private static InteractionResult interact(Player player, Entity target) {
        PlayerInteractEvent.EntityInteract event = post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target));
        if (event.isCanceled()) return event.getCancellationResult();
        return player.interactOn(target, InteractionHand.MAIN_HAND);
    }

    /** Right-click on the top face of a block, as the server handles it: the block with the item, the block alone, then the item on the block. */
    public static InteractionResult useOn(BlockPos pos) {
        ServerPlayer player = player();
        InteractionHand hand = InteractionHand.MAIN_HAND;
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos).add(0, 0.5, 0), Direction.UP, pos, false);
        BlockState state = level().getBlockState(pos);
        ItemStack stack = player.getItemInHand(hand);
        InteractionResult result;
        ItemInteractionResult withItem = state.useItemOn(stack, level(), player, hand, hit);
        if (withItem.consumesAction()) result = withItem.result();
        else if (withItem == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && (result = state.useWithoutItem(level(), player, hit)).consumesAction()) {}
        else result = stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(player, hand, hit));
        sync();
        return result;
    }

    /** The player breaks the block: it is destroyed with its drops. */
    public static void breakBlock(BlockPos pos) {
        level().destroyBlock(pos, true, player());
        sync();
    }

    /** A click in the open menu, as the server handles the client's click. */
    public static void click(int slot, int button, ClickType type) {
        player().containerMenu.clicked(slot, button, type, player());
        sync();
    }

    /** A left click on the centre of the open screen's widget with this label (e.g. a button). */
    public static void clickButton(String label) {
        var w = client().screen.children().stream().filter(c -> c.getMessage().getString().equals(label)).findFirst().orElseThrow();
        client().screen.mouseClicked(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0, 0);
    }

    /** A brewing stand (NeoForge's recipes) brews the bottle with the ingredient: the result, or the bottle unchanged when no recipe fits. */
    public static ItemStack brew(ItemStack bottle, ItemStack ingredient) {
        var brewing = NeoForgeHost.potionBrewing;
        if (!brewing.isIngredient(ingredient) || !brewing.hasMix(bottle, ingredient)) return bottle;
        ItemStack out = brewing.mix(ingredient, bottle);
        ingredient.shrink(1);
        return out;
    }

    /** A shapeless crafting recipe: one item test an ingredient (an item, or an item tag), and its result. */
    private record Shapeless(List<Predicate<Item>> ingredients, ItemStack result) {}
    /** The part's shapeless recipes (data/NAMESPACE/recipe), read at the first craft. */
    private static List<Shapeless> recipes;

    /**
     * A crafting grid holding these items, one a slot, in any order: the result of the part's
     * shapeless recipe whose ingredients they match one to one, or nothing (EMPTY).
     */
    public static ItemStack craft(Item... grid) throws Exception {
        if (recipes == null) recipes = loadRecipes();
        for (Shapeless recipe : recipes)
            if (recipe.ingredients().size() == grid.length && matches(recipe.ingredients(), grid, 0, new boolean[grid.length])) return recipe.result().copy();
        return ItemStack.EMPTY;
    }

    /** Whether ingredients from the i-th on each take a slot of their own that they accept. */
    private static boolean matches(List<Predicate<Item>> ingredients, Item[] grid, int i, boolean[] taken) {
        if (i == ingredients.size()) return true;
        for (int slot = 0; slot < grid.length; slot++) {
            if (taken[slot] || !ingredients.get(i).test(grid[slot])) continue;
            taken[slot] = true;
            if (matches(ingredients, grid, i + 1, taken)) return true;
            taken[slot] = false;
        }
        return false;
    }

    private static List<Shapeless> loadRecipes() throws Exception {
        List<Shapeless> out = new ArrayList<>();
        for (String path : Start.partFiles()) {
            if (!path.matches("data/[^/]+/recipe/.+\\.json")) continue;
            JsonObject json = Start.json(path);
            if (!json.get("type").getAsString().equals("minecraft:crafting_shapeless")) continue;
            List<Predicate<Item>> ingredients = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray("ingredients")) {
                JsonObject ingredient = e.getAsJsonObject();
                if (ingredient.has("tag")) {
                    TagKey<Item> tag = TagKey.create(Registries.ITEM, ResourceLocation.parse(ingredient.get("tag").getAsString()));
                    ingredients.add(tag::contains);
                } else {
                    Item item = item(path, ingredient.get("item").getAsString());
                    ingredients.add(item::equals);
                }
            }
            JsonObject result = json.getAsJsonObject("result");
            out.add(new Shapeless(ingredients, new ItemStack(item(path, result.get("id").getAsString()), result.has("count") ? result.get("count").getAsInt() : 1)));
        }
        return out;
    }

    private static Item item(String path, String id) {
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(id)).orElseThrow(() -> new IllegalStateException(path + ": no item " + id));
    }

    /** A key pressed and released, then a client tick that reads it. */
    public static void press(int glfwKey) {
        KeyMapping.press(glfwKey);
        clientTick();
        KeyMapping.release(glfwKey);
    }

    /** Points the crosshair at the client copy of a server entity. */
    public static void lookAt(Entity serverEntity) {
        Entity copy = client(serverEntity);
        client().crosshairPickEntity = copy;
        client().hitResult = new EntityHitResult(copy);
    }

    /** Points the crosshair at a block. */
    public static void lookAt(BlockPos pos) {
        client().crosshairPickEntity = null;
        client().hitResult = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
    }

    /** Draws the HUD: Fabric's HudRenderCallback and NeoForge's GUI layers. */
    public static GuiGraphics renderHud() {
        GuiGraphics graphics = new GuiGraphics();
        HudRenderCallback.EVENT.invoker().onHudRender(graphics, DeltaTracker.ONE);
        for (LayeredDraw.Layer layer : NeoForgeHost.GUI_LAYERS.values()) layer.render(graphics, DeltaTracker.ONE);
        return graphics;
    }

    /** Draws the client copy of a server entity in the world, seen from the local player's eyes; returns what was drawn. */
    public static MultiBufferSource.BufferSource renderEntity(Entity serverEntity) {
        Entity copy = client(serverEntity);
        Vec3 eye = localPlayer().getEyePosition();
        MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
        client().getEntityRenderDispatcher().render(copy, copy.getX() - eye.x, copy.getY() - eye.y, copy.getZ() - eye.z, copy.getYRot(), 1.0F, new PoseStack(), buffer, LightTexture.FULL_BRIGHT);
        return buffer;
    }

    /** Draws the open screen. */
    public static GuiGraphics renderScreen() {
        GuiGraphics graphics = new GuiGraphics();
        client().screen.render(graphics, 0, 0, 0);
        return graphics;
    }

    /** The player joins the server (NeoForge's PlayerLoggedInEvent). */
    public static void join() {
        post(new PlayerEvent.PlayerLoggedInEvent(player()));
        sync();
    }

    /** Game ticks: the server's, the mirror to the client, then the client's. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            Start.server.tickServer();
            sync();
            clientTick();
        }
    }

    private static void clientTick() {
        clientLevel().tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client());
    }

    /** Called by ServerPlayer.openMenu: the client builds the same menu type and opens its screen. */
    public static void openScreen(ServerPlayer player, AbstractContainerMenu menu, Component title) {
        if (localPlayer() == null || localPlayer().getId() != player.getId()) return;
        AbstractContainerMenu clientMenu = menu.getType().create(menu.containerId, localPlayer().getInventory());
        localPlayer().containerMenu = clientMenu;
        MenuScreens.open(clientMenu, localPlayer().getInventory(), title, client());
        sync();
    }

    /** What the game's packets carry from the server to the client. */
    public static void sync() {
        ServerLevel level = level();
        ClientLevel clientLevel = clientLevel();
        Set<Integer> alive = new HashSet<>();
        for (Entity entity : level.getAllEntities()) {
            alive.add(entity.getId());
            if (entity == player()) continue;
            Entity copy = clientLevel.getEntity(entity.getId());
            if (copy == null) {
                copy = entity.getType().create(clientLevel);
                copy.setId(entity.getId());
                copy.setUUID(entity.getUUID());
                var values = entity.getEntityData().getNonDefaultValues();
                if (values != null) copy.getEntityData().assignValues(values);
                clientLevel.addEntity(copy);
            } else {
                var dirty = entity.getEntityData().packDirty();
                if (dirty != null) copy.getEntityData().assignValues(dirty);
            }
            copy.moveTo(entity.getX(), entity.getY(), entity.getZ(), entity.getYRot(), entity.getXRot());
            if (entity instanceof LivingEntity living && copy instanceof LivingEntity livingCopy) // the equipment packet
                for (EquipmentSlot slot : EquipmentSlot.values())
                    if (!ItemStack.matches(living.getItemBySlot(slot), livingCopy.getItemBySlot(slot))) livingCopy.setItemSlot(slot, living.getItemBySlot(slot).copy());
            if (tracked.add(entity.getId())) post(new PlayerEvent.StartTracking(player(), entity));
        }
        for (Entity copy : clientLevel.getAllEntities())
            if (copy != localPlayer() && !alive.contains(copy.getId())) clientLevel.removeEntity(copy.getId(), Entity.RemovalReason.DISCARDED);
        tracked.retainAll(alive);

        for (BlockPos pos : new ArrayList<>(level.blockUpdates)) {
            clientLevel.setBlock(pos, level.getBlockState(pos), 2);
            BlockEntity be = level.getBlockEntity(pos), clientBe = clientLevel.getBlockEntity(pos);
            if (be != null && clientBe != null && be.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet)
                clientBe.loadWithComponents(packet.getTag(), clientLevel.registryAccess());
        }
        level.blockUpdates.clear();

        LocalPlayer local = localPlayer();
        for (int i = 0; i < player().getInventory().getContainerSize(); i++) local.getInventory().setItem(i, player().getInventory().getItem(i).copy());
        local.getInventory().selected = player().getInventory().selected;
        local.removeAllEffects();
        for (MobEffectInstance e : player().getActiveEffects()) local.addEffect(new MobEffectInstance(e.getEffect(), e.getDuration(), e.getAmplifier()));
        local.setHealth(player().getHealth());
        AbstractContainerMenu menu = player().containerMenu, clientMenu = local.containerMenu;
        if (menu != null && clientMenu != null && clientMenu.containerId == menu.containerId) {
            for (int i = 0; i < menu.slots.size(); i++) clientMenu.slots.get(i).set(menu.slots.get(i).getItem().copy());
            for (int i = 0; i < menu.getDataCount(); i++) clientMenu.setData(i, menu.getData(i));
        }
    }
}
