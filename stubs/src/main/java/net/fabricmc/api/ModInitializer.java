// Stand-in for Fabric Loader / Fabric API (not the real one): ModInitializer, with only the members this project calls.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
