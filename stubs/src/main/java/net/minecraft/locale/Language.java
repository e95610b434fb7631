// Stand-in for Minecraft 1.21.1 (not the real one): Language, with only the members this project calls.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/** en_us translations, read once from every assets/<namespace>/lang/en_us.json on the class path. */
public class Language {
    private static Language instance;
    private final Map<String, String> table;

    private Language(Map<String, String> table) { this.table = table; }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language(load());
        return instance;
    }

    public String getOrDefault(String key) { return getOrDefault(key, key); }
    public String getOrDefault(String key, String fallback) { return table.getOrDefault(key, fallback); }
    public boolean has(String key) { return table.containsKey(key); }

    private static Map<String, String> load() {
        Map<String, String> table = new HashMap<>();
        try {
            for (URL root : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                List<String> files = new ArrayList<>();
                if (root.getProtocol().equals("jar")) {
                    JarURLConnection c = (JarURLConnection) root.openConnection();
                    c.setUseCaches(false);
                    try (JarFile jar = c.getJarFile()) {
                        jar.stream().map(e -> e.getName()).filter(n -> n.matches("assets/[^/]+/lang/en_us\\.json")).forEach(files::add);
                    }
                } else {
                    try (Stream<Path> dirs = Files.list(Paths.get(root.toURI()))) {
                        dirs.forEach(d -> files.add("assets/" + d.getFileName() + "/lang/en_us.json"));
                    }
                }
                String base = root.toString().replaceAll("/$", "");
                for (String f : files) read(new URL(base + f.substring("assets".length())), table);
            }
        } catch (Exception e) {
            // Any unreadable or malformed language file stops the whole load with this exception,
            // whereas vanilla logs the failing file and keeps the other strings.
            throw new IllegalStateException("Could not read language files", e);
        }
        return table;
    }

    private static void read(URL url, Map<String, String> table) throws Exception {
        InputStream in;
        try {
            in = url.openStream();
        } catch (java.io.FileNotFoundException e) {
            return;
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Values are stored as written, while vanilla rewrites numeric specifiers such as %d
            // or %.1f to %s as it loads them.
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(r).getAsJsonObject().entrySet()) table.put(e.getKey(), e.getValue().getAsString());
        }
    }
}
