// Stand-in for Minecraft 1.21.1 (not the real one): EntityHitResult, with only the members this project calls.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    private final Entity entity;

    public EntityHitResult(Entity entity) { super(entity.position()); this.entity = entity; }

    public Entity getEntity() { return entity; }
    @Override public Type getType() { return Type.ENTITY; }
}
