// Stand-in for NeoForge (not the real one): NeoForge, with only the members this project calls.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public class NeoForge {
    /** The game bus. Like the real one it refuses mod-bus events (IllegalArgumentException). */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(type -> {
        if (IModBusEvent.class.isAssignableFrom(type))
            throw new IllegalArgumentException("Mod bus event " + type.getName() + " cannot be used on the game bus " + NeoForge.class.getName() + ".EVENT_BUS");
    }).build();
}
