// Stand-in for Minecraft 1.21.1 (not the real one): MemoryModuleType, with only the members this project calls.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.GlobalPos;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<GlobalPos> JOB_SITE = new MemoryModuleType<>("job_site");
    private final String name;

    private MemoryModuleType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
