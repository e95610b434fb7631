// Stand-in for Minecraft 1.21.1 (not the real one): PoiManager, with only the members this project calls.
package net.minecraft.world.entity.ai.village.poi;

public class PoiManager {
}
