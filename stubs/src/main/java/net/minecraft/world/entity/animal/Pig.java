// Stand-in for Minecraft 1.21.1 (not the real one): Pig, with only the members this project calls.
package net.minecraft.world.entity.animal;

public class Pig extends Animal {  }
