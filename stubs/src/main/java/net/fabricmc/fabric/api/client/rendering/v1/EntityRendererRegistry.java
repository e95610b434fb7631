// Stand-in for Fabric Loader / Fabric API (not the real one): EntityRendererRegistry, with only the members this project calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRendererRegistry {
    private EntityRendererRegistry() {}

    public static <E extends Entity> void register(EntityType<? extends E> entityType, EntityRendererProvider<E> factory) {
        EntityRenderers.register(entityType, factory);
    }
}
