/*
 * Sets up the menu side of the client: payload types for both directions, receivers for opening
 * and closing menus, and a handshake on join. Receivers run their work through the client's
 * execute, so screens are only touched from the task the client runs. On each join the client
 * reports its protocol version and feature list, but only over channels the server can receive.
 */
package br.com.welsatia.modules.ui.client;

import br.com.welsatia.modules.ui.client.screen.MenuScreen;
import br.com.welsatia.modules.ui.menu.MenuDefinition;
import br.com.welsatia.modules.ui.network.MenuClickPayload;
import br.com.welsatia.modules.ui.network.MenuControlPayload;
import br.com.welsatia.modules.ui.network.OpenMenuPayload;
import br.com.welsatia.modules.ui.network.UiFeaturesPayload;
import br.com.welsatia.modules.ui.network.UiVersionPayload;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UiClientModule {
    /**
     * Sent in the handshake with the mod version string.
     */
    public static final int PROTOCOL_VERSION = 1;
    /**
     * One name for each module that takes server payloads.
     */
    private static final List<String> FEATURES = List.of("nametag", "overlay", "ui");
    /**
     * Logs only malformed menu JSON, which is then dropped.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("WelsaTiaUi");
    private static final Gson GSON = new Gson();

    private UiClientModule() {
    }

    /**
     * Payload types are registered before any receiver, since the receivers and handshake sends
     * use these ids.
     */
    public static void initialize() {
        PayloadTypeRegistry.playS2C().register(OpenMenuPayload.ID, OpenMenuPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(MenuControlPayload.ID, MenuControlPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(MenuClickPayload.ID, MenuClickPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(UiVersionPayload.ID, UiVersionPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(UiFeaturesPayload.ID, UiFeaturesPayload.CODEC);

        // Decoding happens on the network side; opening or refreshing the screen is handed to the
        // client's execute.
        ClientPlayNetworking.registerGlobalReceiver(OpenMenuPayload.ID,
                (payload, context) -> class_310.method_1551().execute(() -> openMenu(payload)));
        ClientPlayNetworking.registerGlobalReceiver(MenuControlPayload.ID,
                (payload, context) -> class_310.method_1551().execute(() -> control(payload)));
        // Fires on every join, so a reconnect sends the handshake again.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> sendHandshake());
    }

    /**
     * The same menu id re-sent while that menu is open refreshes it in place.
     */
    private static void openMenu(OpenMenuPayload payload) {
        MenuDefinition definition;
        try {
            // Malformed JSON is logged and ignored, and a null result, which Gson returns for
            // empty input, is ignored without a log, so the current screen stays as it is.
            definition = GSON.fromJson(payload.json(), MenuDefinition.class);
        } catch (JsonParseException exception) {
            LOGGER.warn("Ignoring menu {} with malformed JSON: {}", payload.menuId(), exception.getMessage());
            return;
        }
        if (definition == null) {
            return;
        }
        class_310 client = class_310.method_1551();
        // Only a MenuScreen with the same menu id is refreshed; any other screen, or a different
        // menu, is replaced by a new MenuScreen.
        if (client.field_1755 instanceof MenuScreen screen && screen.menuId().equals(payload.menuId())) {
            screen.refresh(payload.nonce(), definition);
            return;
        }
        client.method_1507(new MenuScreen(payload.menuId(), payload.nonce(), definition));
    }

    private static void control(MenuControlPayload payload) {
        // The action is matched ignoring case, and only a MenuScreen is closed; other screens stay
        // open.
        if ("close".equalsIgnoreCase(payload.action()) && class_310.method_1551().field_1755 instanceof MenuScreen screen) {
            screen.method_25419();
        }
    }

    private static void sendHandshake() {
        // Each payload is sent only when the server can receive its channel, so a server without
        // the mod gets nothing.
        if (ClientPlayNetworking.canSend(UiVersionPayload.ID)) {
            String version = FabricLoader.getInstance().getModContainer("welsatia")
                    .map(mod -> mod.getMetadata().getVersion().getFriendlyString())
                    .orElse("");
            ClientPlayNetworking.send(new UiVersionPayload(PROTOCOL_VERSION, version));
        }
        if (ClientPlayNetworking.canSend(UiFeaturesPayload.ID)) {
            ClientPlayNetworking.send(new UiFeaturesPayload(FEATURES));
        }
    }
}
