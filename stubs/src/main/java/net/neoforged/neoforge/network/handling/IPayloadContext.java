// Stand-in for NeoForge (not the real one): IPayloadContext, with only the members this project calls.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

/** What a payload handler knows about the delivery. */
public interface IPayloadContext {
    /** On the client the local player; on the server the player who sent the payload. */
    Player player();

    /** Runs the work on the receiving side's main thread (the host has one thread, so at once). */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
