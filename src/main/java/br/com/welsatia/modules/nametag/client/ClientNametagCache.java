/*
 * Thread-safe per-player store of nametag data, keyed by player UUID, with a flag that lets the
 * local player's own tag render. The network receivers fill it and the renderer reads it.
 */
package br.com.welsatia.modules.nametag.client;

import br.com.welsatia.modules.nametag.network.NametagSyncPayload;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class ClientNametagCache {
    private static final Map<UUID, Entry> ENTRIES = new ConcurrentHashMap<>();
    private static volatile boolean debugSelf;

    private ClientNametagCache() {
    }

    static void put(UUID playerId, List<NametagSyncPayload.Line> lines, List<NametagRenderer.RenderLine> renderLines) {
        // Both lists are copied into unmodifiable lists, so later changes to the caller's lists
        // don't reach the cached entry.
        ENTRIES.put(playerId, new Entry(List.copyOf(lines), List.copyOf(renderLines)));
    }

    static void remove(UUID playerId) {
        ENTRIES.remove(playerId);
    }

    static void clear() {
        ENTRIES.clear();
        // Resetting the flag here means a new connection or world starts with the local player's
        // tag hidden until the server enables it again.
        debugSelf = false;
    }

    static Entry entry(UUID playerId) {
        return ENTRIES.get(playerId);
    }

    static void setDebugSelf(boolean enabled) {
        debugSelf = enabled;
    }

    static boolean debugSelf() {
        return debugSelf;
    }

    record Entry(List<NametagSyncPayload.Line> lines, List<NametagRenderer.RenderLine> renderLines) {
    }
}
