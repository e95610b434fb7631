// Stand-in for NeoForge (not the real one): RegisterGuiLayersEvent, with only the members this project calls.
package net.neoforged.neoforge.client.event;

import java.util.Map;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Adds HUD layers; the map's order is the drawing order (later layers draw on top). */
public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final Map<ResourceLocation, LayeredDraw.Layer> layers;

    public RegisterGuiLayersEvent(Map<ResourceLocation, LayeredDraw.Layer> orderedLayers) { this.layers = orderedLayers; }

    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        if (layers.containsKey(id)) throw new IllegalArgumentException("Layer already registered: " + id);
        layers.put(id, layer);
    }
}
