/*
 * Checks how the offline-head module reads and rewrites its JSON config in the Fabric config
 * directory, and how that changes whether player list heads are forced. Tests write or delete the
 * file and call initialize to reload it. They then ask through the host's tab command or through
 * shouldForcePlayerListHeads directly.
 */
package br.com.welsatia.modules.offlinehead.client;

import static br.com.welsatia.Session.fresh;
import static br.com.welsatia.Session.play;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class OfflineHeadTest {
    private static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("welsatia-offline-head.json");

    private static JsonObject written() throws IOException {
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
    }

    @Test
    void theFirstStartWritesDefaultsAndAnEditedFileChangesTheAnswer() throws IOException {
        // fresh leaves a joined session for the tab command; deleting the file makes initialize
        // write the defaults.
        fresh();
        Files.deleteIfExists(CONFIG);
        OfflineHeadClientModule.initialize();
        assertTrue(written().get("enabled").getAsBoolean());
        assertTrue(written().get("forceWhenConnectionIsNotEncrypted").getAsBoolean());
        assertTrue(play("tab").contains("player list heads: true"));

        Files.writeString(CONFIG, "{\"enabled\": false, \"forceWhenConnectionIsNotEncrypted\": true}");
        OfflineHeadClientModule.initialize();
        assertTrue(play("tab").contains("player list heads: false"));
        // The same edited file answers true after a disconnect and a plain join, so the answer is
        // not fixed by enabled alone.
        assertTrue(play("disconnect", "join", "tab").contains("player list heads: true"));
    }

    @Test
    void anEmptyOrMalformedFileGivesTheDefaultsAndAMissingKeyIsWrittenBack() throws IOException {
        Files.createDirectories(CONFIG.getParent());
        // An empty file falls back to the defaults, so heads are forced.
        Files.writeString(CONFIG, "");
        OfflineHeadClientModule.initialize();
        assertTrue(OfflineHeadClientModule.shouldForcePlayerListHeads(false));

        // Without enabled, forceWhenConnectionIsNotEncrypted false is honoured and enabled is
        // written back as true.
        Files.writeString(CONFIG, "{\"forceWhenConnectionIsNotEncrypted\": false}");
        OfflineHeadClientModule.initialize();
        assertFalse(OfflineHeadClientModule.shouldForcePlayerListHeads(false));
        assertTrue(written().get("enabled").getAsBoolean());

        // Truncated JSON is ignored as a whole, so the false for enabled does not take effect.
        Files.writeString(CONFIG, "{\"enabled\": false,");
        OfflineHeadClientModule.initialize();
        assertTrue(OfflineHeadClientModule.shouldForcePlayerListHeads(false));
    }
}
