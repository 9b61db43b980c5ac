// Part of the stand-in for Minecraft/NeoForge: the translations of every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.Gson;

public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null)
            instance = new Language();
        return instance;
    }

    /**
     * Merges every namespace's en_us.json found on the class path, a later file's key overwriting
     * an earlier one; the game's instance follows the chosen language instead of always using
     * en_us.
     */
    private Language() {
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements())
                load(roots.nextElement());
        } catch (IOException e) {
            throw new IllegalStateException("Can't read the language files", e);
        }
    }

    @SuppressWarnings("unchecked")
    private void load(URL root) throws IOException {
        if (root.getProtocol().equals("file")) {
            try (Stream<Path> files = Files.walk(Path.of(root.getPath()), 3)) {
                for (Path file : files.filter(p -> p.endsWith("lang/en_us.json")).toList())
                    try (Reader reader = Files.newBufferedReader(file)) {
                        entries.putAll(new Gson().fromJson(reader, Map.class));
                    }
            }
        } else if (root.getProtocol().equals("jar")) {
            String jar = root.getPath().substring("file:".length(), root.getPath().indexOf('!'));
            try (JarFile file = new JarFile(jar)) {
                for (var entry : file.stream().filter(e -> e.getName().matches("assets/[^/]+/lang/en_us\\.json")).toList())
                    try (Reader reader = new InputStreamReader(file.getInputStream(entry), StandardCharsets.UTF_8)) {
                        entries.putAll(new Gson().fromJson(reader, Map.class));
                    }
            }
        }
    }

    public boolean has(String key) { return entries.containsKey(key); }

    /** The translation, or the key itself when there is none. */
    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
}
