// Stand-in for Minecraft 1.21.1 (not the real one): MenuAccess, with only the members this project calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;

public interface MenuAccess<T extends AbstractContainerMenu> {
    T getMenu();
}
