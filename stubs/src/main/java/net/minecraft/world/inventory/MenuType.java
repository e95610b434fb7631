// Stand-in for Minecraft 1.21.1 (not the real one): MenuType, with only the members this project calls.
package net.minecraft.world.inventory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;
    private final FeatureFlagSet requiredFeatures;

    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) {
        this.constructor = constructor;
        this.requiredFeatures = requiredFeatures;
    }

    /** A new menu of this type, as the client builds it when the server opens one. */
    public T create(int containerId, Inventory inventory) { return constructor.create(containerId, inventory); }
    public FeatureFlagSet requiredFeatures() { return requiredFeatures; }
    @Override public String toString() { return "MenuType[" + BuiltInRegistries.MENU.getKey(this) + "]"; }

    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
