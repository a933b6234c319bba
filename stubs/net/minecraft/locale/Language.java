// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: English texts from the class path's lang files.
package net.minecraft.locale;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import standin.Json;

public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> texts = new HashMap<>();

    /** assets/<ns>/lang/en_us.json of each directory and jar; Surefire's launcher jar hides the class path. */
    private Language() {
        // Vanilla's client reads the chosen language from resource packs; this stub reads only
        // en_us.json files on the class path, and the last file read wins for a repeated key.
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        try {
            for (String entry : cp.split(File.pathSeparator)) {
                Path p = Path.of(entry);
                if (Files.isDirectory(p)) {
                    scan(p);
                } else if (entry.endsWith(".jar") && Files.isRegularFile(p)) {
                    try (FileSystem fs = FileSystems.newFileSystem(p)) {
                        scan(fs.getPath("/"));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Language getInstance() {
        return INSTANCE;
    }

    public String getOrDefault(String key) {
        return texts.getOrDefault(key, key);
    }

    @SuppressWarnings("unchecked")
    private void scan(Path root) throws IOException {
        Path assets = root.resolve("assets");
        if (Files.isDirectory(assets)) try (Stream<Path> namespaces = Files.list(assets)) {
            for (Path f : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                texts.putAll((Map<String, String>) Json.parse(Files.readString(f)));
            }
        }
    }
}
