/*
 * Loads a JSON settings file from the Fabric config directory into a static Config and answers
 * whether player-list heads should be forced. initialize has to run first for the file's values to
 * apply; before that, the built-in defaults (both flags true) are used. When the file is absent,
 * loading writes the defaults to it. Otherwise it parses the file and writes the result back
 * pretty-printed.
 */
package br.com.welsatia.modules.offlinehead.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class OfflineHeadClientModule {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("welsatia-offline-head.json");
    private static Config config = new Config();

    private OfflineHeadClientModule() {
    }

    public static void initialize() {
        loadConfig();
    }

    /**
     * An encrypted connection always forces heads; otherwise both enabled and
     * forceWhenConnectionIsNotEncrypted must be true.
     */
    public static boolean shouldForcePlayerListHeads(boolean encrypted) {
        if (encrypted) {
            return true;
        }
        return config.enabled && config.forceWhenConnectionIsNotEncrypted;
    }

    private static void loadConfig() {
        try {
            if (Files.notExists(CONFIG_PATH)) {
                writeDefault();
                return;
            }

            Config loaded = GSON.fromJson(Files.readString(CONFIG_PATH), Config.class);
            // An empty file or the literal null parses to null, which falls back to defaults.
            config = loaded == null ? new Config() : loaded.normalized();
            Files.writeString(CONFIG_PATH, GSON.toJson(config));
        } catch (IOException | JsonParseException exception) {
            // An I/O failure or malformed JSON falls back to defaults, even when parsing already
            // succeeded and only the rewrite failed.
            config = new Config();
        }
    }

    private static void writeDefault() throws IOException {
        config = new Config();
        Files.createDirectories(CONFIG_PATH.getParent());
        Files.writeString(CONFIG_PATH, GSON.toJson(config));
    }

    private static final class Config {
        boolean enabled = true;
        boolean forceWhenConnectionIsNotEncrypted = true;

        private Config normalized() {
            return this;
        }
    }
}
