// Stand-in for Minecraft 1.21.1 (not the real one): PathNavigation, with only the members this project calls.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/**
 * Walks a mob along a path. There is no real pathfinding: a path is the straight line of blocks
 * from the mob to the target. Each tick the move control is aimed at the next node; a mob that
 * makes under 1.5 blocks of progress in 100 ticks gives up (the path is dropped).
 */
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    protected @Nullable Path path;
    protected double speedModifier;
    private boolean canFloat;
    private int ticksOnPath;
    private Vec3 lastCheckPos = Vec3.ZERO;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public void setCanFloat(boolean canFloat) { this.canFloat = canFloat; }
    public boolean canFloat() { return canFloat; }

    public @Nullable Path createPath(double x, double y, double z, int accuracy) { return createPath(BlockPos.containing(x, y, z), accuracy); }
    public @Nullable Path createPath(Entity entity, int accuracy) { return createPath(entity.blockPosition(), accuracy); }

    /**
     * Unlike Minecraft, accuracy is ignored (there it is how near the path's end must come to the
     * target), and a path is always returned, never null.
     */
    public @Nullable Path createPath(BlockPos target, int accuracy) {
        BlockPos start = mob.blockPosition();
        int dx = target.getX() - start.getX(), dy = target.getY() - start.getY(), dz = target.getZ() - start.getZ();
        int steps = Math.max(Math.max(Math.abs(dx), Math.abs(dz)), Math.abs(dy));
        List<Node> nodes = new ArrayList<>();
        for (int i = 1; i <= steps; i++)
            nodes.add(new Node(start.getX() + Math.round((float) dx * i / steps), start.getY() + Math.round((float) dy * i / steps), start.getZ() + Math.round((float) dz * i / steps)));
        if (nodes.isEmpty()) nodes.add(new Node(target.getX(), target.getY(), target.getZ()));
        return new Path(nodes, target, true);
    }

    public boolean moveTo(double x, double y, double z, double speed) { return moveTo(createPath(x, y, z, 1), speed); }
    public boolean moveTo(Entity entity, double speed) { return moveTo(createPath(entity, 1), speed); }

    public boolean moveTo(@Nullable Path path, double speed) {
        if (path == null) { this.path = null; return false; }
        if (this.path == null || !this.path.getTarget().equals(path.getTarget())) { ticksOnPath = 0; lastCheckPos = mob.position(); }
        this.path = path;
        this.speedModifier = speed;
        return true;
    }

    public @Nullable Path getPath() { return path; }
    public boolean isDone() { return path == null || path.isDone(); }
    public boolean isInProgress() { return !isDone(); }
    public void stop() { path = null; }

    public void tick() {
        if (isDone()) return;
        float w = mob.getBbWidth();
        double reach = w > 0.75F ? w / 2.0 : 0.75 - w / 2.0;
        while (!path.isDone()) {
            Node n = path.getNextNode();
            double dx = n.x + 0.5 - mob.getX(), dz = n.z + 0.5 - mob.getZ();
            if (dx * dx + dz * dz < reach * reach && Math.abs(n.y - mob.getY()) < 1.0) path.advance(); else break;
        }
        if (path.isDone()) return;
        Node n = path.getNextNode();
        mob.getMoveControl().setWantedPosition(n.x + 0.5, n.y, n.z + 0.5, speedModifier);
        // Minecraft scales the required progress by the mob's speed; this stub always uses a fixed
        // 1.5 blocks (2.25 squared).
        if (++ticksOnPath % 100 == 0) {
            if (mob.position().distanceToSqr(lastCheckPos) < 2.25) stop();
            lastCheckPos = mob.position();
        }
    }
}
