// Stand-in for Minecraft 1.21.1 (not the real one): Abilities, with only the members this project calls.
package net.minecraft.world.entity.player;

/** What a player may do: creative players have instabuild, invulnerable and mayfly set. */
public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    public boolean instabuild;
    public boolean mayBuild = true;
}
