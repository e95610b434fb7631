// Stand-in for NeoForge (not the real one): PlayerTickEvent, with only the members this project calls.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public abstract class PlayerTickEvent extends PlayerEvent {
    protected PlayerTickEvent(Player player) { super(player); }

    /** Before the player's tick. */
    public static class Pre extends PlayerTickEvent {
        public Pre(Player player) { super(player); }
    }

    /** After the player's tick. */
    public static class Post extends PlayerTickEvent {
        public Post(Player player) { super(player); }
    }
}
