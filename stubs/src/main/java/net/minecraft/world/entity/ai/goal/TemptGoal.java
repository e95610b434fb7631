// Stand-in for Minecraft 1.21.1 (not the real one): TemptGoal, with only the members this project calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Follows the nearest player within 10 blocks holding a tempting item; pauses 100 ticks after. */
public class TemptGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final Predicate<ItemStack> items;
    protected Player player;
    private int calmDown;

    /**
     * canScare is ignored here; in the game, when true, the goal ends if the tempting player moves
     * or turns while within 6 blocks.
     */
    public TemptGoal(PathfinderMob mob, double speedModifier, Predicate<ItemStack> items, boolean canScare) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.items = items;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (calmDown > 0) { calmDown--; return false; }
        player = null;
        for (Player p : mob.level().players())
            if (p.isAlive() && !p.isSpectator() && mob.distanceToSqr(p) <= 100.0 && shouldFollow(p) && (player == null || mob.distanceToSqr(p) < mob.distanceToSqr(player)))
                player = p;
        return player != null;
    }

    private boolean shouldFollow(Player p) { return items.test(p.getMainHandItem()) || items.test(p.getOffhandItem()); }

    @Override public boolean canContinueToUse() { return canUse(); }
    public boolean isRunning() { return player != null; }
    /**
     * calmDown becomes 100 here, while the game's reducedTickDelay halves it to 50.
     */
    @Override public void stop() { player = null; mob.getNavigation().stop(); calmDown = reducedTickDelay(100); }
    @Override public boolean requiresUpdateEveryTick() { return true; }

    @Override
    public void tick() {
        mob.getLookControl().setLookAt(player, mob.getMaxHeadYRot() + 20, mob.getMaxHeadXRot());
        if (mob.distanceToSqr(player) < 6.25) mob.getNavigation().stop();
        else mob.getNavigation().moveTo(player, speedModifier);
    }
}
