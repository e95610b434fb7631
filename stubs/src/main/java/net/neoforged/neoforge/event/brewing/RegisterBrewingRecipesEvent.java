// Stand-in for NeoForge (not the real one): RegisterBrewingRecipesEvent, with only the members this project calls.
package net.neoforged.neoforge.event.brewing;

import net.minecraft.world.item.alchemy.PotionBrewing;
import net.neoforged.bus.api.Event;

/** Fired on the game bus while the server builds its brewing recipes. */
public class RegisterBrewingRecipesEvent extends Event {
    private final PotionBrewing.Builder builder;

    public RegisterBrewingRecipesEvent(PotionBrewing.Builder builder) { this.builder = builder; }

    public PotionBrewing.Builder getBuilder() { return builder; }
}
