// Stand-in for Fabric Loader: reads the mod's fabric.mod.json from the class path for its version and
// entrypoints; the config directory is the system property loader.configDir, or ./config.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final JsonObject modJson;

    private FabricLoader() {
        try (InputStream in = FabricLoader.class.getResourceAsStream("/fabric.mod.json")) {
            modJson = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of(System.getProperty("loader.configDir", "config")).toAbsolutePath();
    }

    public Optional<ModContainer> getModContainer(String id) {
        String version = modJson.get("version").getAsString();
        // Only this one mod is known, so any other id, such as minecraft, gives empty, whereas
        // Fabric answers for every loaded mod.
        return id.equals(modJson.get("id").getAsString()) ? Optional.of(() -> () -> () -> version) : Optional.empty();
    }

    /** Creates each entrypoint class listed under the key, as the loader does at start. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        JsonObject all = modJson.getAsJsonObject("entrypoints");
        for (JsonElement entry : all.has(key) ? all.getAsJsonArray(key) : new com.google.gson.JsonArray()) {
            String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
            try {
                // Each value must name a class with a public no-argument constructor; Fabric also
                // accepts method and field references.
                entrypoints.add(type.cast(Class.forName(className).getConstructor().newInstance()));
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException("Could not create entrypoint " + className, exception);
            }
        }
        return entrypoints;
    }
}
