// Stand-in for Minecraft 1.21.1 (not the real one): Direction, with only the members this project calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN("down", 0, -1, 0), UP("up", 0, 1, 0), NORTH("north", 0, 0, -1), SOUTH("south", 0, 0, 1),
    WEST("west", -1, 0, 0), EAST("east", 1, 0, 0);

    private final String name;
    private final int stepX, stepY, stepZ;

    Direction(String name, int x, int y, int z) { this.name = name; this.stepX = x; this.stepY = y; this.stepZ = z; }

    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    public String getName() { return name; }
    @Override public String getSerializedName() { return name; }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);

        private final List<Direction> faces;

        Plane(Direction... faces) { this.faces = List.of(faces); }

        @Override public Iterator<Direction> iterator() { return faces.iterator(); }
        @Override public boolean test(Direction d) { return d != null && faces.contains(d); }
    }
}
