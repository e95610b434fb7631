// Stand-in for NeoForge (not the real one): RegisterSpawnPlacementsEvent, with only the members this project calls.
package net.neoforged.neoforge.event.entity;

import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Sets where and when each entity type may spawn naturally (into the game's SpawnPlacements). */
public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
    public enum Operation { OR, AND, REPLACE }

    /** One entity type's rule: the surface kind, the height map used to find the spot, and the check. */
    public record Placement<T extends Entity>(SpawnPlacementType type, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate) {}

    private final Map<EntityType<?>, Placement<?>> placements;

    public RegisterSpawnPlacementsEvent(Map<EntityType<?>, Placement<?>> placements) { this.placements = placements; }

    /** OR/AND join the new check with the one registered earlier through this event; REPLACE, or no earlier rule, takes the new rule whole. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacementType placementType, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        Placement<T> old = (Placement<T>) placements.get(entityType);
        SpawnPlacements.SpawnPredicate<T> check = predicate;
        if (old != null && operation == Operation.OR)
            check = (type, level, reason, pos, random) -> old.predicate().test(type, level, reason, pos, random) || predicate.test(type, level, reason, pos, random);
        else if (old != null && operation == Operation.AND)
            check = (type, level, reason, pos, random) -> old.predicate().test(type, level, reason, pos, random) && predicate.test(type, level, reason, pos, random);
        placements.put(entityType, new Placement<>(placementType, heightmap, check));
        SpawnPlacements.register(entityType, placementType, heightmap, check);
    }
}
