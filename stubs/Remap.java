// Build tool of the stand-in host: copies a part's sources into generated sources, turning
// Fabric intermediary names (net.minecraft.class_N, method_N, field_N, comp_N) into Mojang names.
// Usage: java Remap.java <mappings.tsv> <outDir> <file-or-dir>... [!excluded-file]...
// Files already in Mojang names pass through unchanged. An identifier with no entry fails the build.
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

public class Remap {
    public static void main(String[] args) throws IOException {
        Map<String, String> fqn = new HashMap<>(), names = new HashMap<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] c = line.split("\t");
            if (c[0].startsWith("class_")) fqn.put(c[0], c[1].replace('$', '.'));
            else names.put(c[0], c[1]);
        }
        Path out = Path.of(args[1]);
        Set<Path> excluded = new HashSet<>();
        List<Path> roots = new ArrayList<>();
        for (int i = 2; i < args.length; i++) {
            if (args[i].startsWith("!")) excluded.add(Path.of(args[i].substring(1)).toAbsolutePath().normalize());
            else roots.add(Path.of(args[i]).toAbsolutePath().normalize());
        }
        Pattern qualified = Pattern.compile("\\bnet\\.minecraft\\.(class_\\d+)\\b");
        Pattern lone = Pattern.compile("\\b(class|method|field|comp)_\\d+\\b");
        List<String> missing = new ArrayList<>();
        for (Path root : roots) {
            List<Path> files;
            try (Stream<Path> s = Files.walk(root)) { files = s.filter(p -> p.toString().endsWith(".java")).toList(); }
            for (Path file : files) {
                if (excluded.contains(file)) continue;
                String text = Files.readString(file);
                String pkg = text.replaceAll("(?s).*?\\bpackage\\s+([\\w.]+)\\s*;.*", "$1");
                // Runs before the lone pass: a known net.minecraft.class_N becomes the full mapped
                // name, while a lone class_N becomes only its simple name; an unknown qualified
                // one is left as it is, so the lone pass still reports it.
                text = qualified.matcher(text).replaceAll(m -> Matcher.quoteReplacement(fqn.getOrDefault(m.group(1), m.group())));
                text = lone.matcher(text).replaceAll(m -> {
                    String id = m.group();
                    String to = id.startsWith("class_") ? fqn.get(id) : names.get(id);
                    if (to == null) { missing.add(file.getFileName() + ": " + id); return id; }
                    return Matcher.quoteReplacement(id.startsWith("class_") ? to.substring(to.lastIndexOf('.') + 1) : to);
                });
                Path target = out.resolve(pkg.replace('.', '/')).resolve(file.getFileName());
                Files.createDirectories(target.getParent());
                Files.writeString(target, text);
            }
        }
        if (!missing.isEmpty()) {
            System.err.println("No mapping for: " + String.join(", ", missing));
            System.exit(1);
        }
    }
}
