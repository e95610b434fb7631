// Stand-in for Minecraft 1.21.1 (not the real one): SoundEvents, with only the members this project calls.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds the sound constants the project plays, each built by register at class load and entered in
 * the sound registry under the default namespace, so it can be looked up there by id as well as
 * read from these fields.
 */
public class SoundEvents {
    public static final SoundEvent ALLAY_AMBIENT_WITHOUT_ITEM = register("entity.allay.ambient_without_item");
    public static final SoundEvent ALLAY_AMBIENT_WITH_ITEM = register("entity.allay.ambient_with_item");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = register("block.amethyst_block.chime");
    public static final SoundEvent BREWING_STAND_BREW = register("block.brewing_stand.brew");
    public static final SoundEvent BUBBLE_COLUMN_UPWARDS_AMBIENT = register("block.bubble_column.upwards_ambient");
    public static final SoundEvent BUCKET_EMPTY = register("item.bucket.empty");
    public static final SoundEvent BUCKET_FILL = register("item.bucket.fill");
    public static final SoundEvent CAT_PURR = register("entity.cat.purr");
    public static final SoundEvent CHEST_CLOSE = register("block.chest.close");
    public static final SoundEvent CHEST_OPEN = register("block.chest.open");
    public static final SoundEvent COW_MILK = register("entity.cow.milk");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = register("entity.experience_orb.pickup");
    public static final SoundEvent FENCE_GATE_CLOSE = register("block.fence_gate.close");
    public static final SoundEvent FENCE_GATE_OPEN = register("block.fence_gate.open");
    public static final SoundEvent FIRE_EXTINGUISH = register("block.fire.extinguish");
    public static final SoundEvent FOX_AMBIENT = register("entity.fox.ambient");
    public static final SoundEvent GENERIC_DRINK = register("entity.generic.drink");
    public static final SoundEvent GENERIC_DEATH = register("entity.generic.death");
    public static final SoundEvent GENERIC_EAT = register("entity.generic.eat");
    public static final SoundEvent GENERIC_HURT = register("entity.generic.hurt");
    public static final SoundEvent GHAST_WARN = register("entity.ghast.warn");
    public static final SoundEvent GOAT_HORN_PLAY = register("item.goat_horn.play");
    public static final SoundEvent GOAT_RAM_IMPACT = register("entity.goat.ram_impact");
    public static final SoundEvent HONEY_BLOCK_BREAK = register("block.honey_block.break");
    public static final SoundEvent HONEY_BLOCK_HIT = register("block.honey_block.hit");
    public static final SoundEvent ITEM_PICKUP = register("entity.item.pickup");
    public static final SoundEvent LLAMA_SPIT = register("entity.llama.spit");
    public static final SoundEvent MUD_BREAK = register("block.mud.break");
    public static final SoundEvent MUD_STEP = register("block.mud.step");
    public static final SoundEvent PANDA_SNEEZE = register("entity.panda.sneeze");
    public static final SoundEvent PIG_AMBIENT = register("entity.pig.ambient");
    public static final SoundEvent PLAYER_BURP = register("entity.player.burp");
    public static final SoundEvent RABBIT_AMBIENT = register("entity.rabbit.ambient");
    public static final SoundEvent RABBIT_DEATH = register("entity.rabbit.death");
    public static final SoundEvent RABBIT_HURT = register("entity.rabbit.hurt");
    public static final SoundEvent SKELETON_SHOOT = register("entity.skeleton.shoot");
    public static final SoundEvent SLIME_SQUISH = register("entity.slime.squish");
    public static final SoundEvent SLIME_SQUISH_SMALL = register("entity.slime.squish_small");
    public static final SoundEvent TOTEM_USE = register("item.totem.use");
    public static final SoundEvent VILLAGER_NO = register("entity.villager.no");
    public static final SoundEvent VILLAGER_WORK_FARMER = register("entity.villager.work_farmer");
    public static final SoundEvent WOLF_GROWL = register("entity.wolf.growl");
    public static final SoundEvent WOODEN_TRAPDOOR_CLOSE = register("block.wooden_trapdoor.close");
    public static final SoundEvent WOODEN_TRAPDOOR_OPEN = register("block.wooden_trapdoor.open");
    public static final SoundEvent WOOL_STEP = register("block.wool.step");
    public static final SoundEvent ZOMBIE_AMBIENT = register("entity.zombie.ambient");
    public static final SoundEvent ZOMBIE_DEATH = register("entity.zombie.death");
    public static final SoundEvent ZOMBIE_HURT = register("entity.zombie.hurt");

    private static SoundEvent register(String id) {
        ResourceLocation location = ResourceLocation.withDefaultNamespace(id);
        // Every sound here is variable range: with the SoundEvent stub it carries 16 blocks at
        // volume 1 or less, and 16 times the volume above that, so volume 2 gives 32.
        return Registry.register(BuiltInRegistries.SOUND_EVENT, location, SoundEvent.createVariableRangeEvent(location));
    }
}
