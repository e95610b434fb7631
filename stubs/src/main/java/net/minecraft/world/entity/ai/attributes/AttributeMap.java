// Stand-in for Minecraft 1.21.1 (not the real one): AttributeMap, with only the members this project calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.Holder;

/** An entity's attribute instances, created on first use from its type's supplier. */
public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

    public @Nullable AttributeInstance getInstance(Holder<Attribute> attribute) {
        AttributeInstance inst = instances.get(attribute);
        if (inst == null && (inst = supplier.createInstance(attribute)) != null) instances.put(attribute, inst);
        return inst;
    }

    public boolean hasAttribute(Holder<Attribute> attribute) { return getInstance(attribute) != null; }

    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance inst = getInstance(attribute);
        return inst != null ? inst.getValue() : supplier.getValue(attribute);
    }
}
