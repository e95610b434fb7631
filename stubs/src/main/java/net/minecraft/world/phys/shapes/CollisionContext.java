// Stand-in for Minecraft 1.21.1 (not the real one): CollisionContext, with only the members this project calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    static CollisionContext empty() { return () -> null; }
    static CollisionContext of(Entity entity) { return () -> entity; }

    /** The entity the shape is asked for, or null. */
    Entity getEntity();
}
