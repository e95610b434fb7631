// Stand-in for Minecraft 1.21.1 (not the real one): Difficulty, with only the members this project calls.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public int getId() { return ordinal(); }
}
