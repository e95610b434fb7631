// Stand-in for Minecraft 1.21.1 (not the real one): Llama, with only the members this project calls.
package net.minecraft.world.entity.animal.horse;
import net.minecraft.world.entity.animal.Animal;
public class Llama extends Animal {  }
