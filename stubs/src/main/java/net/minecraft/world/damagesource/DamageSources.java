// Stand-in for Minecraft 1.21.1 (not the real one): DamageSources, with only the members this project calls.
package net.minecraft.world.damagesource;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Builds damage sources; one per level. */
public class DamageSources {
    /**
     * Each call makes a new source from a message id only; Minecraft caches simple ones, each
     * backed by a damage type.
     */
    private DamageSource of(String id) { return new DamageSource(id, null, null); }

    public DamageSource generic() { return of("generic"); }
    public DamageSource genericKill() { return of("genericKill"); }
    public DamageSource fall() { return of("fall"); }
    public DamageSource magic() { return of("magic"); }
    public DamageSource onFire() { return of("onFire"); }
    public DamageSource drown() { return of("drown"); }
    public DamageSource starve() { return of("starve"); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob, mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player, player); }
    public DamageSource mobProjectile(Entity projectile, @Nullable LivingEntity thrower) { return new DamageSource("mob", projectile, thrower); }
    public DamageSource arrow(Entity arrow, @Nullable Entity owner) { return new DamageSource("arrow", arrow, owner); }
}
