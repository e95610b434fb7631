// Stand-in for Minecraft 1.21.1 (not the real one): DamageSource, with only the members this project calls.
package net.minecraft.world.damagesource;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** A kind of damage (its message id, e.g. "mob", "fall") with the entity that dealt it and the one behind it. */
public class DamageSource {
    private final String msgId;
    private final @Nullable Entity directEntity;
    private final @Nullable Entity causingEntity;

    public DamageSource(String msgId, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public String getMsgId() { return msgId; }
    public @Nullable Entity getEntity() { return causingEntity; }
    public @Nullable Entity getDirectEntity() { return directEntity; }
    public boolean isCreativePlayer() { return causingEntity instanceof Player p && p.getAbilities().instabuild; }
    /** Damage that ignores invulnerability (falling out of the world, /kill). */
    public boolean bypassesInvulnerability() { return msgId.equals("outOfWorld") || msgId.equals("genericKill"); }

    @Override public String toString() { return "DamageSource (" + msgId + ")"; }
}
