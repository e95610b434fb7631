/*
 * Drives the curdled zombie, giant rat and snowy rat through Play, covering chest raiding,
 * rendering, taming, breeding, riding, eating, falling, fighting beside an owner, hunger and
 * fetching. Mobs are hatched from spawn eggs on the floor. Taming rolls are forced by reseeding
 * the mob's random source, and until ticks the world one step at a time before asserting.
 */
package com.user.pigmilk;

import static com.user.pigmilk.PigMilkFabric.*;
import static org.junit.jupiter.api.Assertions.*;
import static pigmilk.host.Play.*;

import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.*;
import pigmilk.host.Play;
import pigmilk.host.Start;

class MobsTest {
    @BeforeAll static void boot() throws Exception { Start.boot(); }
    @BeforeEach void clear() { Play.reset(); }

    /**
     * Uses the egg on the floor block at (x, 0, z) and returns the first mob of the class in the
     * block above; get(0) throws if nothing spawned there.
     */
    static <T extends Entity> T hatch(Item egg, Class<T> cls, int x, int z) {
        give(new ItemStack(egg));
        useOn(new BlockPos(x, 0, z));
        return level().getEntitiesOfClass(cls, new AABB(x, 1, z, x + 1, 2, z + 1), e -> true).get(0);
    }

    static GiantRatEntity rat(int x, int z) { return hatch(GIANT_RAT_SPAWN_EGG, GiantRatEntity.class, x, z); }
    static SnowyRatEntity snowy(int x, int z) { return hatch(SNOWY_RAT_SPAWN_EGG, SnowyRatEntity.class, x, z); }

    /** Hands cheese to the rat, its random seeded so nextInt(bound) rolls 0 or not. */
    static <T extends GiantRatEntity> T feed(T rat, Item cheese, int bound, boolean zero) {
        // Takes the first seed from 0 upward whose first nextInt(bound) gives the wanted outcome
        // and installs it on the rat, so the roll made on interact matches; the isTamed check
        // confirms it.
        long s = 0;
        while ((RandomSource.create(s).nextInt(bound) == 0) != zero) s++;
        rat.getRandom().setSeed(s);
        give(new ItemStack(cheese));
        interact(rat);
        assertEquals(zero, rat.isTamed());
        return rat;
    }

    /**
     * Polls after each single tick for at most 300 ticks, then asserts, so a timeout fails the
     * test.
     */
    static void until(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) tick(1);
        assertTrue(done.getAsBoolean());
    }

    static List<ItemEntity> drops(Item item) {
        return level().getEntitiesOfClass(ItemEntity.class, new AABB(-40, -5, -40, 40, 50, 40), e -> e.getItem().is(item));
    }

    /**
     * Lists each render type with its quad count in buffer order, each followed by a space, so
     * tests compare whole layer lists as one string.
     */
    static String drawn(Entity e) {
        StringBuilder s = new StringBuilder();
        renderEntity(e).buffers.forEach((t, b) -> s.append(t).append('=').append(b.quadCount()).append(' '));
        return s.toString();
    }

    static ChestBlockEntity chest(BlockPos pos, Item item) {
        level().setBlockAndUpdate(pos, Blocks.CHEST.defaultBlockState());
        ChestBlockEntity chest = (ChestBlockEntity) level().getBlockEntity(pos);
        chest.setItem(4, new ItemStack(item));
        return chest;
    }

    @Test
    void zombieRobsMilkOrBreaksTheChest() {
        BlockPos pos = new BlockPos(6, 1, 0);
        ChestBlockEntity chest = chest(pos, GOAT_MILK_BUCKET);
        hatch(CURDLED_ZOMBIE_SPAWN_EGG, CurdledZombie.class, 0, 6);
        // Goat milk is taken: one bucket drops as an item and the chest slot is left holding an
        // empty bucket.
        until(() -> drops(GOAT_MILK_BUCKET).size() == 1 && chest.getItem(4).is(Items.BUCKET));

        Play.reset();
        chest(pos, PIG_MILK_BUCKET);
        Mob zombie = hatch(CURDLED_ZOMBIE_SPAWN_EGG, CurdledZombie.class, -6, 6);
        // Waits until the zombie's path ends at the chest, so the swap below happens while it is
        // walking there.
        until(() -> zombie.getNavigation().getPath() != null && zombie.getNavigation().getPath().getTarget().equals(pos));
        // the milk is gone by the time it arrives
        ((ChestBlockEntity) level().getBlockEntity(pos)).setItem(4, new ItemStack(SPOILED_CHEESE));
        // With no milk inside, the chest block is broken and its contents drop as one spoiled
        // cheese.
        until(() -> level().getBlockState(pos).isAir() && drops(SPOILED_CHEESE).size() == 1);
    }

    @Test
    void zombieDrawsEyesAndDropsSpoiledCheese() {
        var zombie = hatch(CURDLED_ZOMBIE_SPAWN_EGG, CurdledZombie.class, 5, 5);
        // Two layers with at least one quad each are required: the cutout body, then the eyes
        // texture.
        assertTrue(drawn(zombie).matches("entity_cutout_no_cull\\[.*/curdled_zombie.png]=[1-9]\\d* eyes\\[.*/curdled_zombie_eyes.png]=[1-9]\\d* "));
        zombie.hurt(player().damageSources().playerAttack(player()), 100);
        assertEquals(1, drops(SPOILED_CHEESE).size());
    }

    @Test
    void goatCheeseTamesOnItsRollAndHeals() {
        // A non-zero roll on bound 7 leaves the rat wild but still eats the cheese; the second
        // feed forces zero and tames it.
        var rat = feed(rat(3, 3), GOAT_CHEESE, 7, false);
        assertTrue(player().getMainHandItem().isEmpty());
        feed(rat, GOAT_CHEESE, 7, true);
        assertEquals(player().getUUID(), client(rat).getOwnerUUID());
        rat.setHealth(20);
        give(new ItemStack(GOAT_CHEESE));
        interact(rat);
        // Goat cheese heals a tamed rat by 6, from 20 to 26.
        assertEquals(26, rat.getHealth());
    }

    @Test
    void sheepCheeseBreedsAndGrowsBaby() {
        GiantRatEntity a = rat(3, 3), b = rat(5, 3);
        give(new ItemStack(SHEEP_CHEESE, 3));
        interact(a);
        interact(b);
        // A positive age on a parent follows breeding; the third cheese then raises the baby's
        // age.
        until(() -> a.getAge() > 0);
        var baby = level().getEntitiesOfClass(GiantRatEntity.class, new AABB(-16, 0, -16, 16, 5, 16), Mob::isBaby).get(0);
        int age = baby.getAge();
        interact(baby);
        assertTrue(baby.getAge() > age && player().getMainHandItem().isEmpty());
    }

    @Test
    void saddledRatIsDrawnSaddledAndFollowsItsRider() {
        var rat = feed(rat(3, 3), GOAT_CHEESE, 7, true);
        String body = "entity_cutout_no_cull[pigmilk:textures/entity/giant_rat.png]=";
        // The bare body draws 60 quads; the saddle adds 6.
        assertEquals(body + "60 ", drawn(rat));
        give(new ItemStack(Items.SADDLE));
        interact(rat);
        assertEquals(body + "66 ", drawn(rat));
        give(ItemStack.EMPTY);
        interact(rat);
        assertSame(rat, player().getVehicle());
        player().setYRot(90);
        // Facing yaw 90 is toward negative x, so forward input for 20 ticks must carry the ridden
        // rat west with z unchanged and the rider's yaw.
        for (int i = 0; i < 20; i++) { player().zza = 1; tick(1); }
        assertEquals(90, rat.getYRot(), 0.01);
        assertTrue(rat.getX() < 1.5 && Math.abs(rat.getZ() - 3.5) < 0.01);
    }

    @Test
    void ratEatsCheeseOnTheGround() {
        var rat = rat(3, 3);
        rat.setHealth(30);
        ItemEntity bucket = new ItemEntity(level(), 5.5, 1, 3.5, new ItemStack(Items.BUCKET));
        level().addFreshEntity(bucket);
        level().addFreshEntity(new ItemEntity(level(), 9.5, 1, 3.5, new ItemStack(SPOILED_CHEESE)));
        // The rat must eat the spoiled cheese but leave the bucket, gaining 4 health, from 30 to
        // 34.
        until(() -> drops(SPOILED_CHEESE).isEmpty());
        assertTrue(bucket.isAlive());
        assertEquals(34, rat.getHealth());
    }

    @Test
    void ratTakesNoFallDamage() {
        var rat = rat(3, 3);
        rat.moveTo(3.5, 40, 3.5);
        until(rat::onGround);
        assertEquals(40, rat.getHealth());
    }

    @Test
    void ratHelpsItsOwnerFight() {
        GiantRatEntity wild = rat(-3, 3), rat = feed(rat(3, 3), GOAT_CHEESE, 7, true), other = rat(-6, -6);
        var cow = spawn(EntityType.COW, 6.5, 1, 6.5);
        player().attack(cow);
        // Only the tamed rat takes up the player's target; being hurt by another rat then turns it
        // on that rat.
        until(() -> rat.getTarget() == cow);
        assertNull(wild.getTarget());
        player().hurt(player().damageSources().mobAttack(other), 1);
        until(() -> rat.getTarget() == other);
    }

    @Test
    void llamaCheeseTamesSnowyOnItsRoll() {
        var rat = feed(snowy(3, 3), LLAMA_CHEESE, 3, false);
        assertTrue(player().getMainHandItem().isEmpty());
        feed(rat, LLAMA_CHEESE, 3, true);
        assertEquals(player().getUUID(), client(rat).getOwnerUUID());
    }

    @Test
    void starvedSnowyTurnsOnOwnerTillFed() {
        var rat = feed(snowy(3, 3), LLAMA_CHEESE, 3, true);
        CompoundTag tag = rat.saveWithoutId(new CompoundTag());
        // Hunger is set two ticks short of six 24000-tick days, so the first tick leaves the rat
        // calm and the second turns it on its owner; beef then clears the target within 40 ticks.
        tag.putInt("TicksSinceLastMeal", 24000 * 6 - 2);
        rat.load(tag);
        tick(1);
        assertNull(rat.getTarget());
        tick(1);
        assertSame(player(), rat.getTarget());
        assertTrue(level().sounds.stream().anyMatch(s -> s.sound() == SoundEvents.WOLF_GROWL));
        give(new ItemStack(Items.BEEF));
        interact(rat);
        assertTrue(player().getMainHandItem().isEmpty());
        tick(40);
        assertNull(rat.getTarget());
    }

    @Test
    void snowyFetchesItemsToOwner() {
        var rat = feed(snowy(3, 3), LLAMA_CHEESE, 3, true);
        level().addFreshEntity(new ItemEntity(level(), 10.5, 1, 10.5, new ItemStack(Items.BUCKET)));
        until(() -> rat.getMainHandItem().is(Items.BUCKET));
        until(() -> player().getInventory().contains(new ItemStack(Items.BUCKET)) && rat.getMainHandItem().isEmpty());
    }

    @Test
    void snowyHuntsPreyButNotSnowyRats() {
        // The player starts far away and NoAi keeps the other mobs still; the rat hunts the cow,
        // switches to the giant rat, never targets the snowy rat, and turns on the player once
        // close.
        player().moveTo(-15, 1, -15, 0, 0);
        SnowyRatEntity rat = snowy(10, 10), other = snowy(12, 10);
        other.setNoAi(true);
        var cow = spawn(EntityType.COW, 10.5, 1, 14.5);
        until(() -> rat.getTarget() == cow);
        var giant = rat(8, 10);
        giant.setNoAi(true);
        until(() -> rat.getTarget() == giant);
        player().moveTo(8.5, 1, 8.5, 0, 0);
        until(() -> rat.getTarget() == player());
    }

    @Test
    void snowyDrawsEyesAndHeldItem() {
        var rat = snowy(3, 3);
        rat.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BUCKET));
        sync();
        assertEquals("entity_cutout_no_cull[pigmilk:textures/entity/snowy_rat.png]=60 eyes[pigmilk:textures/entity/snowy_rat_eyes.png]=60 ", drawn(rat));
        var items = renderEntity(rat).items;
        assertTrue(items.size() == 1 && items.get(0).stack().is(Items.BUCKET));
    }
}
