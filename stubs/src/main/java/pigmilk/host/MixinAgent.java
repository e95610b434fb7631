// Stand-in host (not Minecraft): the Java agent that applies a part's Mixin configs with the real
// Mixin transformer, as a loader does. The configs are the ones the part's mod metadata names.
package pigmilk.host;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class MixinAgent {
    /** Errors thrown while transforming; the JVM would swallow them and load the class unmixed. */
    public static final List<Throwable> ERRORS = new ArrayList<>();

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        // The side is always CLIENT, so server-only mixins are never applied.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : configs()) Mixins.addConfiguration(config);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = HostMixinService.transformerFactory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only classes under net/minecraft/ go through the transformer; a loader offers
                // the others too, so a mixin aimed at another package is not applied here.
                if (name == null || !name.startsWith("net/minecraft/")) return null;
                try {
                    String dotted = name.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    t.printStackTrace();
                    ERRORS.add(t);
                    return null;
                }
            }
        });
    }

    /** The mixin configs named by fabric.mod.json ("mixins") or META-INF/neoforge.mods.toml ([[mixins]] config). */
    static List<String> configs() throws IOException {
        List<String> out = new ArrayList<>();
        String fabric = read("fabric.mod.json"), neo = read("META-INF/neoforge.mods.toml");
        if (fabric != null) {
            Matcher list = Pattern.compile("\"mixins\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(fabric);
            if (list.find()) for (Matcher m = Pattern.compile("\"([^\"]+)\"").matcher(list.group(1)); m.find(); ) out.add(m.group(1));
        }
        if (neo != null) for (Matcher m = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"").matcher(neo); m.find(); ) out.add(m.group(1));
        return out;
    }

    static String read(String resource) throws IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(resource)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
