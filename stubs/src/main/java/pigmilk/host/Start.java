// Stand-in host (not Minecraft): boots the stand-in game, loads the part found on the class path
// (Fabric: fabric.mod.json; NeoForge: META-INF/neoforge.mods.toml), prints what it registered, and
// creates a world (a server level with a stone floor, its client mirror and one player on each side).
package pigmilk.host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

public class Start {
    public static MinecraftServer server;
    public static ServerLevel level;
    public static ServerPlayer player;
    /** The loaded part's metadata file; its class-path entry is the part. */
    static String metadata;

    public static void main(String[] args) throws Exception {
        boot();
    }

    /** Boots once per JVM: the game's registries refuse a second registration of the same id. */
    public static synchronized void boot() throws Exception {
        if (!MixinAgent.ERRORS.isEmpty()) throw new IllegalStateException("Mixin failed", MixinAgent.ERRORS.get(0));
        if (server != null) return;
        metadata = ClassLoader.getSystemResource("fabric.mod.json") != null ? "fabric.mod.json" : "META-INF/neoforge.mods.toml";
        if (metadata.equals("fabric.mod.json")) {
            FabricHost.load();
            server = new MinecraftServer();
        } else {
            NeoForgeHost.load();
            server = NeoForgeHost.server;
        }
        level = server.overworld();
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-16, 0, -16), new BlockPos(16, 0, 16))) level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        player = new ServerPlayer(level);
        player.moveTo(0.5, 1, 0.5);
        level.addFreshEntity(player);

        Minecraft mc = Minecraft.getInstance();
        mc.singleplayerServer = server;
        mc.level = new ClientLevel();
        mc.player = new LocalPlayer(mc.level);
        mc.player.setId(player.getId());
        mc.player.setUUID(player.getUUID());
        mc.player.moveTo(0.5, 1, 0.5);
        mc.level.addEntity(mc.player);
        System.out.println("world " + level.dimension().location() + " with player " + player.getId());
    }

    /** Every file's path in the part's class-path entry (directory or jar), less module and package infos. */
    static List<String> partFiles() throws Exception {
        URL url = ClassLoader.getSystemResource(metadata);
        List<String> out = new ArrayList<>();
        if (url.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                jar.stream().filter(e -> !e.isDirectory()).forEach(e -> out.add(e.getName()));
            }
        } else {
            Path root = Paths.get(url.toURI());
            for (int up = metadata.split("/").length; up > 0; up--) root = root.getParent();
            Path base = root;
            try (Stream<Path> files = Files.walk(base)) {
                files.filter(Files::isRegularFile).forEach(p -> out.add(base.relativize(p).toString().replace('\\', '/')));
            }
        }
        out.removeIf(n -> n.endsWith("module-info.class") || n.endsWith("package-info.class"));
        out.sort(null);
        return out;
    }

    /**
     * Loads and initialises a class as a dedicated server would: from the same class path, but
     * without the game's client classes (net.minecraft.client), which a server does not have.
     */
    public static void loadOnServer(String name) throws Exception {
        List<URL> path = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) path.add(new File(entry).toURI().toURL());
        try (URLClassLoader server = new URLClassLoader(path.toArray(URL[]::new), ClassLoader.getPlatformClassLoader()) {
            @Override
            protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                if (className.startsWith("net.minecraft.client.")) throw new ClassNotFoundException(className + " is client-only");
                return super.loadClass(className, resolve);
            }
        }) {
            Class.forName(name, true, server);
        }
    }

    /** A JSON file on the class path; a missing one fails. */
    public static JsonObject json(String path) throws IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException(path + " is not on the class path");
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
