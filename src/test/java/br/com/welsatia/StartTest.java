/*
 * Checks that the client mod starts once with the expected payload registrations, and that its
 * packaged mod metadata points at mixin classes that load. The first test plays an empty session
 * so the shared host has started. It then compares the registered server-to-client and
 * client-to-server payload ids as string sets, and expects a second run of the client entrypoints
 * to throw. The second test reads two JSON resources from the test classpath and loads each listed
 * mixin class by name.
 */
package br.com.welsatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startRegistersEveryPayloadTypeOnceAndASecondStartIsRefused() {
        // Touching Session runs its static start of the host, and playing no lines prints nothing.
        Session.play();
        assertEquals(Set.of("welsatia:open_menu", "welsatia:menu_control", "welsatia:nametag_sync", "welsatia:nametag_remove",
                "welsatia:nametag_debug_self", "welsatia:overlay"), names(PayloadTypeRegistry.playS2C().ids()));
        assertEquals(Set.of("welsatia:menu_click", "welsatia:ui_version", "welsatia:ui_features"), names(PayloadTypeRegistry.playC2S().ids()));
        // A second initialization is expected to be refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> FabricLoader.getInstance()
                .getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient));
    }

    @Test
    void modJsonNamesTheMixinConfigAndItsMixinsExist() throws ClassNotFoundException {
        JsonObject mod = read("/fabric.mod.json");
        assertEquals("client", mod.get("environment").getAsString());
        assertEquals("welsatia.mixins.json", mod.getAsJsonArray("mixins").get(0).getAsString());
        JsonObject mixins = read("/welsatia.mixins.json");
        for (JsonElement mixin : mixins.getAsJsonArray("client")) {
            // Class.forName throws ClassNotFoundException for any listed name that does not
            // resolve, which fails the test.
            Class.forName(mixins.get("package").getAsString() + "." + mixin.getAsString());
        }
    }

    private static Set<String> names(Set<class_2960> ids) {
        return ids.stream().map(class_2960::toString).collect(Collectors.toSet());
    }

    private static JsonObject read(String resource) {
        return JsonParser.parseReader(new InputStreamReader(StartTest.class.getResourceAsStream(resource), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }
}
