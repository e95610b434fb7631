// Stand-in for Minecraft 1.21.1 (not the real one): SoundEvent, with only the members this project calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;
    private final float range;

    private SoundEvent(ResourceLocation location, float range) {
        this.location = location;
        this.range = range;
    }

    public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return new SoundEvent(location, 16.0F); }
    public static SoundEvent createFixedRangeEvent(ResourceLocation location, float range) { return new SoundEvent(location, range); }
    public ResourceLocation getLocation() { return location; }
    /** How far it carries at the given volume. */
    public float getRange(float volume) { return volume > 1.0F ? 16.0F * volume : range; }
    @Override public String toString() { return "SoundEvent[" + location + "]"; }
}
