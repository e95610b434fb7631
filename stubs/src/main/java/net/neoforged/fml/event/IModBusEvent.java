// Stand-in for NeoForge (not the real one): IModBusEvent, with only the members this project calls.
package net.neoforged.fml.event;

/** Marks events that are posted on a mod's own bus; the game bus refuses them. */
public interface IModBusEvent {
}
