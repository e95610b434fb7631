// Stand-in for Minecraft 1.21.1 (not the real one): Attribute, with only the members this project calls.
package net.minecraft.world.entity.ai.attributes;

/** A numeric entity property with a default and an allowed range. */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue, minValue, maxValue;

    public Attribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public String getDescriptionId() { return descriptionId; }
    public double getDefaultValue() { return defaultValue; }
    public double sanitizeValue(double value) { return Double.isNaN(value) ? minValue : Math.max(minValue, Math.min(maxValue, value)); }
}
