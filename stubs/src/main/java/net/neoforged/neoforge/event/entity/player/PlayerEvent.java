// Stand-in for NeoForge (not the real one): PlayerEvent, with only the members this project calls.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

public abstract class PlayerEvent extends LivingEvent {
    protected PlayerEvent(Player player) { super(player); }

    @Override public Player getEntity() { return (Player) super.getEntity(); }

    /** Fired on the server when a player joins the game. */
    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Player player) { super(player); }
    }

    /** Fired on the server when a player starts receiving updates about an entity. */
    public static class StartTracking extends PlayerEvent {
        private final Entity target;

        public StartTracking(Player player, Entity target) {
            super(player);
            this.target = target;
        }

        public Entity getTarget() { return target; }
    }
}
