// Stand-in for NeoForge (not the real one): DeferredSpawnEggItem, with only the members this project calls.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;

/** A spawn egg whose entity type is looked up when used, so it may be built before the type is registered. */
public class DeferredSpawnEggItem extends SpawnEggItem {
    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;

    public DeferredSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        super(null, backgroundColor, highlightColor, props);
        this.typeSupplier = type;
    }

    @Override
    protected EntityType<?> getDefaultType() { return typeSupplier.get(); }
}
