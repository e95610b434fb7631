// Stand-in for NeoForge (not the real one): RegisterPayloadHandlersEvent, with only the members this project calls.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Where a mod declares its payload types, their codecs and handlers. */
public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(version); }
}
