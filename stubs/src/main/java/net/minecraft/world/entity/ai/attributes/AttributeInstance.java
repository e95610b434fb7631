// Stand-in for Minecraft 1.21.1 (not the real one): AttributeInstance, with only the members this project calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

/** One entity's value of an attribute. */
public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Holder<Attribute> getAttribute() { return attribute; }
    public double getBaseValue() { return baseValue; }
    public double getValue() { return attribute.value().sanitizeValue(baseValue); }
}
