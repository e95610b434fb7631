// Stand-in for Minecraft 1.21.1 (not the real one): Camel, with only the members this project calls.
package net.minecraft.world.entity.animal.camel;
import net.minecraft.world.entity.animal.Animal;
public class Camel extends Animal {  }
