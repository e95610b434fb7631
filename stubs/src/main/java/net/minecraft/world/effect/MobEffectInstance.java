// Stand-in for Minecraft 1.21.1 (not the real one): MobEffectInstance, with only the members this project calls.
package net.minecraft.world.effect;

import java.util.Objects;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/** An effect applied for a number of ticks (-1: forever) at an amplifier (0 = level I). */
public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    private final Holder<MobEffect> effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;

    public MobEffectInstance(Holder<MobEffect> effect) { this(effect, 0, 0); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = Math.max(0, Math.min(amplifier, 255));
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) { this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon); }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isAmbient() { return ambient; }
    public boolean isVisible() { return visible; }
    public boolean showIcon() { return showIcon; }
    public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }
    public boolean endsWithin(int ticks) { return !isInfiniteDuration() && duration <= ticks; }
    public String getDescriptionId() { return effect.value().getDescriptionId(); }
    public boolean is(Holder<MobEffect> other) { return effect.value() == other.value(); }

    /** Merges a newly applied instance of the same effect: a higher amplifier replaces, a longer duration extends. True if changed. */
    public boolean update(MobEffectInstance other) {
        // No hidden effect is kept: a weaker, longer instance is dropped and a stronger, shorter
        // one discards the rest of this one, where Minecraft stores the other and restores it when
        // the stronger one expires.
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && !isInfiniteDuration() && (other.isInfiniteDuration() || other.duration > duration)) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient || other.visible != visible || other.showIcon != showIcon) {
            ambient = other.ambient;
            visible = other.visible;
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    /** One tick on entity: runs the effect's work when due and counts down. False once it has run out; onUpdate runs if the work ended it early. */
    public boolean tick(LivingEntity entity, Runnable onUpdate) {
        if (duration == 0) return false;
        // An infinite instance passes -1 as the duration here, so poison and regeneration fire for
        // it only once the amplifier shifts their interval to 0, where Minecraft passes the
        // entity's tickCount; a false from applyEffectTick ends it here rather than removing the
        // effect from the entity.
        if (effect.value().shouldApplyEffectTickThisTick(duration, amplifier) && !effect.value().applyEffectTick(entity, amplifier)) {
            duration = 0;
            onUpdate.run();
        }
        if (duration > 0) duration--;
        return duration != 0;
    }

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.putString("id", String.valueOf(BuiltInRegistries.MOB_EFFECT.getKey(effect.value())));
        t.putInt("duration", duration);
        t.putByte("amplifier", (byte) amplifier);
        t.putBoolean("ambient", ambient);
        t.putBoolean("show_particles", visible);
        t.putBoolean("show_icon", showIcon);
        return t;
    }

    /** The saved instance, or null when its effect is not registered. */
    public static MobEffectInstance load(CompoundTag t) {
        ResourceLocation id = ResourceLocation.tryParse(t.getString("id"));
        MobEffect e = id == null ? null : BuiltInRegistries.MOB_EFFECT.get(id);
        return e == null ? null : new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(e), t.getInt("duration"), t.getByte("amplifier") & 0xFF,
                t.getBoolean("ambient"), t.getBoolean("show_particles"), t.getBoolean("show_icon"));
    }

    @Override public boolean equals(Object o) {
        return o instanceof MobEffectInstance m && m.effect.value() == effect.value() && m.duration == duration && m.amplifier == amplifier
                && m.ambient == ambient && m.visible == visible && m.showIcon == showIcon;
    }
    @Override public int hashCode() { return Objects.hash(effect.value(), duration, amplifier, ambient); }
    @Override public String toString() { return getDescriptionId() + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
