// Stand-in for Minecraft 1.21.1 (not the real one): EntityGetter, with only the members this project calls.
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    /** Live entities other than except whose bounding box intersects box and that pass filter. */
    List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter);
    <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> filter);
    List<? extends Player> players();

    default List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, e -> true); }
    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box) { return getEntitiesOfClass(clazz, box, e -> true); }

    /** The closest player within maxDist (any distance when maxDist < 0) that passes filter, or null. */
    default Player getNearestPlayer(double x, double y, double z, double maxDist, Predicate<Entity> filter) {
        Player best = null;
        double bestSq = Double.MAX_VALUE;
        for (Player p : players()) {
            if (filter != null && !filter.test(p)) continue;
            double d = p.distanceToSqr(x, y, z);
            if ((maxDist < 0 || d < maxDist * maxDist) && d < bestSq) { bestSq = d; best = p; }
        }
        return best;
    }
    default Player getNearestPlayer(Entity entity, double maxDist) { return getNearestPlayer(entity.getX(), entity.getY(), entity.getZ(), maxDist, null); }
    default Player getPlayerByUUID(UUID uuid) {
        for (Player p : players()) if (p.getUUID().equals(uuid)) return p;
        return null;
    }
}
