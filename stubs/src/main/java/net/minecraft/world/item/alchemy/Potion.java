// Stand-in for Minecraft 1.21.1 (not the real one): Potion, with only the members this project calls.
package net.minecraft.world.item.alchemy;

import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    private final String name;
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) { this(null, effects); }

    public Potion(String name, MobEffectInstance... effects) {
        this.name = name;
        this.effects = List.of(effects);
    }

    /** The base name given at construction, or null. */
    public String getName() { return name; }
    public List<MobEffectInstance> getEffects() { return effects; }
}
