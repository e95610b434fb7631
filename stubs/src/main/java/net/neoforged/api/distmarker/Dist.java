// Stand-in for NeoForge (not the real one): Dist, with only the members this project calls.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
