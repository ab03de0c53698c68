/*
 * Connects the overlay feature to the Fabric client. It registers the server-to-client overlay
 * payload and its receiver, draws the active overlays on each HUD render, and clears them on
 * disconnect and on world change. initialize() has to run before an overlay packet can be decoded,
 * because the payload type is registered inside it.
 */
package br.com.welsatia.modules.overlay.client;

import br.com.welsatia.modules.overlay.network.OverlayPayload;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientWorldEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;

public final class OverlayClientModule {
    private OverlayClientModule() {}

    public static void initialize() {
        PayloadTypeRegistry.playS2C().register(OverlayPayload.ID, OverlayPayload.CODEC);
        // The handler does not apply the update inside the network callback; it queues
        // OverlayRenderer.receive through the client's execute.
        ClientPlayNetworking.registerGlobalReceiver(OverlayPayload.ID, (payload, context) ->
                class_310.method_1551().execute(() -> OverlayRenderer.receive(payload)));
        HudRenderCallback.EVENT.register((graphics, delta) -> OverlayRenderer.render(graphics));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> OverlayRenderer.clearAll());
        ClientWorldEvents.AFTER_CLIENT_WORLD_CHANGE.register((client, world) -> OverlayRenderer.clearAll());
    }
}
