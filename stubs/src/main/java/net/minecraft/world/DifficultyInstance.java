// Stand-in for Minecraft 1.21.1 (not the real one): DifficultyInstance, with only the members this project calls.
package net.minecraft.world;

/** The difficulty at a place and day time; only recorded. */
public class DifficultyInstance {
    private final Difficulty base;
    private final long dayTime;

    public DifficultyInstance(Difficulty base, long dayTime) { this.base = base; this.dayTime = dayTime; }

    public Difficulty getDifficulty() { return base; }
}
