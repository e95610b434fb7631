// Stand-in for Minecraft 1.21.1 (not the real one): GoalSelector, with only the members this project calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Runs a mob's goals each tick: stops running goals that cannot continue, then starts, in priority
 * order (lower number first), every goal that can be used and whose flags are free or held by
 * lower-priority goals (those are stopped), then ticks the running goals.
 */
public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }

    public void removeGoal(Goal goal) {
        availableGoals.stream().filter(w -> w.getGoal() == goal && w.isRunning()).forEach(WrappedGoal::stop);
        availableGoals.removeIf(w -> w.getGoal() == goal);
    }

    public void tick() {
        for (WrappedGoal w : availableGoals)
            if (w.isRunning() && !w.canContinueToUse()) w.stop();
        lockedFlags.entrySet().removeIf(e -> !e.getValue().isRunning());
        for (WrappedGoal w : availableGoals.stream().sorted((a, b) -> Integer.compare(a.getPriority(), b.getPriority())).toList()) {
            if (w.isRunning() || !flagsFreeFor(w) || !w.canUse()) continue;
            for (Goal.Flag flag : w.getFlags()) {
                WrappedGoal holder = lockedFlags.get(flag);
                if (holder != null) holder.stop();
                lockedFlags.put(flag, w);
            }
            w.start();
        }
        for (WrappedGoal w : availableGoals) if (w.isRunning()) w.tick();
    }

    private boolean flagsFreeFor(WrappedGoal w) {
        for (Goal.Flag f : w.getFlags()) {
            WrappedGoal holder = lockedFlags.get(f);
            if (holder != null && holder.isRunning() && !holder.canBeReplacedBy(w)) return false;
        }
        return true;
    }

    public Set<WrappedGoal> getAvailableGoals() { return availableGoals; }
    public Stream<WrappedGoal> getRunningGoals() { return availableGoals.stream().filter(WrappedGoal::isRunning); }
}
