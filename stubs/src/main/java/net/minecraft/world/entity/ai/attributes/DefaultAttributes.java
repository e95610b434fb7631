// Stand-in for Minecraft 1.21.1 (not the real one): DefaultAttributes, with only the members this project calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

/** Default attributes per living entity type; the loaders' attribute registries add mod types with put. */
public class DefaultAttributes {
    /**
     * Only these nine types start with attributes here and other types must be added with put; the
     * game fills an immutable map with every vanilla living type and has no put method.
     */
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        put(EntityType.PLAYER, Player.createAttributes().build());
        put(EntityType.PIG, Pig.createAttributes().build());
        put(EntityType.COW, Cow.createAttributes().build());
        put(EntityType.SHEEP, Sheep.createAttributes().build());
        put(EntityType.GOAT, Goat.createAttributes().build());
        put(EntityType.LLAMA, Llama.createAttributes().build());
        put(EntityType.CAMEL, Camel.createAttributes().build());
        put(EntityType.ZOMBIE, Zombie.createAttributes().build());
        put(EntityType.VILLAGER, Villager.createAttributes().build());
    }

    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier s = SUPPLIERS.get(type);
        // An unregistered type throws here, while the game's getSupplier returns the map lookup,
        // which is null for such a type.
        if (s == null) throw new IllegalStateException("No default attributes registered for entity type " + type);
        return s;
    }

    public static boolean hasSupplier(EntityType<?> type) { return SUPPLIERS.containsKey(type); }
}
