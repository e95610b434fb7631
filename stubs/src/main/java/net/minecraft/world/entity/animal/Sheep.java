// Stand-in for Minecraft 1.21.1 (not the real one): Sheep, with only the members this project calls.
package net.minecraft.world.entity.animal;

public class Sheep extends Animal { public net.minecraft.world.item.DyeColor getColor() { return net.minecraft.world.item.DyeColor.WHITE; } }
