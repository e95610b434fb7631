// Stand-in for Minecraft 1.21.1 (not the real one): SoundSource, with only the members this project calls.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE;

    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
}
