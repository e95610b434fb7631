// Stand-in for Minecraft 1.21.1 (not the real one): Goal, with only the members this project calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** One behaviour of a mob, run by a GoalSelector: canUse starts it, canContinueToUse keeps it, tick runs it. */
public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean canUse();
    public boolean canContinueToUse() { return canUse(); }
    public boolean isInterruptable() { return true; }
    public void start() {}
    public void stop() {}
    public boolean requiresUpdateEveryTick() { return false; }
    public void tick() {}

    public void setFlags(EnumSet<Flag> newFlags) { flags.clear(); flags.addAll(newFlags); }
    public EnumSet<Flag> getFlags() { return flags; }

    /** Goals are ticked every tick here, so delays need no adjusting. */
    protected int adjustedTickDelay(int ticks) { return ticks; }
    protected static int reducedTickDelay(int ticks) { return ticks; }

    @Override public String toString() { return getClass().getSimpleName(); }

    public enum Flag { MOVE, LOOK, JUMP, TARGET }
}
