// Stand-in for Fabric Loader / Fabric API (not the real one): HudRenderCallback, with only the members this project calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;

@FunctionalInterface
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = EventFactory.createArrayBacked(HudRenderCallback.class, callbacks -> (drawContext, tickCounter) -> {
        for (HudRenderCallback callback : callbacks) callback.onHudRender(drawContext, tickCounter);
    });

    void onHudRender(GuiGraphics drawContext, DeltaTracker tickCounter);
}
