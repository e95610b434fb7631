// Stand-in for Fabric Loader / Fabric API (not the real one): FabricItemGroup, with only the members this project calls.
package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.world.item.CreativeModeTab;

public final class FabricItemGroup {
    private FabricItemGroup() {}

    public static CreativeModeTab.Builder builder() { return CreativeModeTab.builder(); }
}
