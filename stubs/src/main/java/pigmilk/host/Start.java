// Stand-in host (not Minecraft): boots the stand-in game, loads the part found on the class path
// (Fabric: fabric.mod.json; NeoForge: META-INF/neoforge.mods.toml) and prints what it registered.
package pigmilk.host;

public class Start {
    public static void main(String[] args) throws Exception {
        boot();
    }

    public static void boot() throws Exception {
        if (!MixinAgent.ERRORS.isEmpty()) throw new IllegalStateException("Mixin failed", MixinAgent.ERRORS.get(0));
    }
}
