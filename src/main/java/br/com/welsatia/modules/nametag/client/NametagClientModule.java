/*
 * Wires the nametag feature into the client. It registers three server-to-client payload types and
 * installs receivers that update ClientNametagCache on the client thread. It also wipes the cache
 * whenever the connection or world changes. Sync payloads are converted to render lines once, on
 * arrival, so per-frame rendering only reads prepared data.
 */
package br.com.welsatia.modules.nametag.client;

import br.com.welsatia.modules.nametag.network.NametagDebugSelfPayload;
import br.com.welsatia.modules.nametag.network.NametagRemovePayload;
import br.com.welsatia.modules.nametag.network.NametagSyncPayload;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientWorldEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NametagClientModule {
    private static final Logger LOGGER = LoggerFactory.getLogger("WelsaTiaNametag");

    private NametagClientModule() {
    }

    public static void initialize() {
        // Each payload ID is registered with its codec before a receiver is attached to it.
        PayloadTypeRegistry.playS2C().register(NametagSyncPayload.ID, NametagSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(NametagRemovePayload.ID, NametagRemovePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(NametagDebugSelfPayload.ID, NametagDebugSelfPayload.CODEC);

        // Receivers hand the work to the client executor instead of touching the cache on the
        // networking thread. A sync replaces any earlier entry for that player.
        ClientPlayNetworking.registerGlobalReceiver(NametagSyncPayload.ID, (payload, context) -> class_310.method_1551()
                .execute(() -> ClientNametagCache.put(
                        payload.playerId(),
                        payload.lines(),
                        NametagRenderer.toRenderLines(payload.lines()))));

        ClientPlayNetworking.registerGlobalReceiver(NametagRemovePayload.ID,
                (payload, context) -> class_310.method_1551().execute(() -> ClientNametagCache.remove(payload.playerId())));
        ClientPlayNetworking.registerGlobalReceiver(NametagDebugSelfPayload.ID,
                (payload, context) -> class_310.method_1551().execute(() -> ClientNametagCache.setDebugSelf(payload.enabled())));

        // Join, disconnect and world change all clear every entry and reset the debug-self flag,
        // so tags from a previous server or world don't linger.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> ClientNametagCache.clear());
        ClientPlayConnectionEvents.DISCONNECT.register(
                (handler, client) -> ClientNametagCache.clear());
        ClientWorldEvents.AFTER_CLIENT_WORLD_CHANGE.register(
                (client, world) -> ClientNametagCache.clear());

        NametagRenderer.initialize();
        LOGGER.info("Native nametag client module initialized.");
    }
}
