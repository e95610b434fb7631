// Stand-in for Fabric Loader / Fabric API (not the real one): FabricDefaultAttributeRegistry, with only the members this project calls.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

public final class FabricDefaultAttributeRegistry {
    private FabricDefaultAttributeRegistry() {}

    public static void register(EntityType<? extends LivingEntity> type, AttributeSupplier.Builder builder) { register(type, builder.build()); }

    public static void register(EntityType<? extends LivingEntity> type, AttributeSupplier container) { DefaultAttributes.put(type, container); }
}
