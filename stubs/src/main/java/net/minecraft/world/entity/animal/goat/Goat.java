// Stand-in for Minecraft 1.21.1 (not the real one): Goat, with only the members this project calls.
package net.minecraft.world.entity.animal.goat;
import net.minecraft.world.entity.animal.Animal;
public class Goat extends Animal {  }
