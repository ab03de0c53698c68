/*
 * Asks an optional replay editor, reached only through reflection, whether a player's nametag
 * should be drawn. The first call resolves the needed classes, method and fields once and records
 * whether that worked. Each later call reads the current editor state through them. When the
 * editor is absent, has no current state, or any reflective step throws, the answer defaults to
 * drawing the tag.
 */
package br.com.welsatia.modules.nametag.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1657;

final class FlashbackNametagVisibility {
    private static boolean initialized;
    private static boolean available;
    private static Method getCurrent;
    private static Field replayVisuals;
    private static Field renderNametags;
    private static Field hideNametags;
    private static Field hideDuringExport;

    private FlashbackNametagVisibility() {
    }

    static boolean shouldRender(class_1657 player) {
        if (!init()) {
            return true;
        }
        try {
            Object editorState = getCurrent.invoke(null);
            if (editorState == null) {
                return true;
            }
            Object visuals = replayVisuals.get(editorState);
            // A null visuals object skips the global switch; otherwise a false flag hides every
            // nametag before the per-player sets are checked.
            if (visuals != null && !renderNametags.getBoolean(visuals)) {
                return false;
            }
            UUID uuid = player.method_5667();
            if (containsUuid(hideNametags.get(editorState), uuid)) {
                return false;
            }
            return !containsUuid(hideDuringExport.get(editorState), uuid);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return true;
        }
    }

    /**
     * Fast path once initialization has run; before that, calls fall through to the locked
     * initialize, which checks the flag again.
     */
    private static boolean init() {
        if (initialized) {
            return available;
        }
        return initialize();
    }

    private static synchronized boolean initialize() {
        if (initialized) {
            return available;
        }
        try {
            Class<?> editorStateManagerClass = Class.forName("com.moulberry.flashback.state.EditorStateManager");
            Class<?> editorStateClass = Class.forName("com.moulberry.flashback.state.EditorState");
            Class<?> replayVisualsClass = Class.forName("com.moulberry.flashback.visuals.ReplayVisuals");
            getCurrent = editorStateManagerClass.getMethod("getCurrent");
            replayVisuals = editorStateClass.getField("replayVisuals");
            renderNametags = replayVisualsClass.getField("renderNametags");
            hideNametags = editorStateClass.getField("hideNametags");
            hideDuringExport = editorStateClass.getField("hideDuringExport");
            available = true;
        } catch (ReflectiveOperationException | LinkageError ignored) {
            available = false;
        }
        // Initialization is recorded even on failure, so a missing editor is looked up only once
        // and shouldRender keeps returning true afterwards.
        initialized = true;
        return available;
    }

    private static boolean containsUuid(Object value, UUID uuid) {
        // Anything that is not a Set, including null, counts as not containing the UUID.
        return value instanceof Set<?> set && set.contains(uuid);
    }
}
