// Stand-in for Minecraft 1.21.1 (not the real one): MenuScreens, with only the members this project calls.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    public static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        SCREENS.put(type, factory);
    }

    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> ScreenConstructor<T, ?> getConstructor(MenuType<T> type) {
        return (ScreenConstructor<T, ?>) SCREENS.get(type);
    }

    /** Opens the registered screen for a client-side menu, as the game does when the server opens a menu. */
    public static <T extends AbstractContainerMenu> Screen open(T menu, Inventory inventory, Component title, Minecraft minecraft) {
        @SuppressWarnings("unchecked")
        ScreenConstructor<T, ?> factory = getConstructor((MenuType<T>) menu.getType());
        if (factory == null) throw new IllegalStateException("No screen registered for menu type " + menu.getType());
        Screen screen = factory.create(menu, inventory, title);
        minecraft.setScreen(screen);
        return screen;
    }

    /** U is bounded by Screen only: with the extra MenuAccess<T> bound javac cannot type the project's implicit lambdas. */
    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
