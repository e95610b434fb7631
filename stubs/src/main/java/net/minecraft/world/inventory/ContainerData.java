// Stand-in for Minecraft 1.21.1 (not the real one): ContainerData, with only the members this project calls.
package net.minecraft.world.inventory;

/** A few ints a menu shows (progress bars and the like). */
public interface ContainerData {
    int get(int index);
    void set(int index, int value);
    int getCount();
}
