// Stand-in for Fabric Loader / Fabric API (not the real one): ClientModInitializer, with only the members this project calls.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
