/*
 * A network record for one overlay, encoded and decoded by a pair of hand-written codec methods.
 * write puts every field of the definition, its two decoration lists, the clear flag and the two
 * server times into the buffer, and read takes them back in exactly that order. Lists are sent as
 * a count followed by their items, and the position enum travels as its name.
 */
package br.com.welsatia.modules.overlay.network;

import br.com.welsatia.modules.overlay.OverlayDecoration;
import br.com.welsatia.modules.overlay.OverlayDefinition;
import br.com.welsatia.modules.overlay.OverlayPosition;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Shows, replaces (same id) or clears an overlay. The times are the server's clock: the client keeps
 * only their difference.
 */
public record OverlayPayload(
        OverlayDefinition overlay,
        boolean clear,
        long serverTimeMillis,
        long expiresAtMillis
) implements class_8710 {
    /**
     * Channel welsatia:overlay; this is also the key ExampleHost uses to play the payload from
     * JSON.
     */
    public static final class_8710.class_9154<OverlayPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("welsatia", "overlay"));
    /**
     * write and read keep one field order: the definition in its component order, each decoration in
     * its component order, then clear and the two times.
     */
    public static final class_9139<class_9129, OverlayPayload> CODEC = class_9139.method_56438(OverlayPayload::write, OverlayPayload::read);

    /**
     * Returning ID ties each instance to the codec registered for that channel.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    /**
     * Every write here pairs with a read at the same place in read(); adding, removing or
     * reordering a field on one side only shifts every later value.
     */
    private static void write(OverlayPayload payload, class_9129 buffer) {
        OverlayDefinition overlay = payload.overlay();
        buffer.method_10814(overlay.id());
        // The line count goes first so read() knows how many strings follow.
        buffer.method_10804(overlay.lines().size());
        overlay.lines().forEach(buffer::method_10814);
        // The position goes by enum name, read back through OverlayPosition.fromString with a
        // 32-character limit.
        buffer.method_10814(overlay.position().name());
        buffer.method_53002(overlay.x());
        buffer.method_53002(overlay.y());
        buffer.method_53002(overlay.padding());
        buffer.method_53002(overlay.durationSeconds());
        buffer.method_53002(overlay.backgroundColor());
        buffer.method_53002(overlay.textColor());
        buffer.method_53002(overlay.progressColor());
        buffer.method_52964(overlay.showProgress());
        buffer.method_52964(overlay.shadow());
        buffer.method_52964(overlay.renderOverScreens());
        writeDecorations(buffer, overlay.leftDecorations());
        writeDecorations(buffer, overlay.rightDecorations());
        buffer.method_52964(overlay.mirrorDecorations());
        buffer.method_53002(overlay.width());
        buffer.method_53002(overlay.height());
        buffer.method_52964(overlay.decorationsOutside());
        buffer.method_10814(overlay.sound());
        buffer.method_52941(overlay.soundVolume());
        buffer.method_52941(overlay.soundPitch());
        buffer.method_52964(payload.clear());
        buffer.method_52974(payload.serverTimeMillis());
        buffer.method_52974(payload.expiresAtMillis());
    }

    private static OverlayPayload read(class_9129 buffer) {
        // Reads cap strings at 32767 characters, the position at 32; longer input makes the read
        // fail.
        String id = buffer.method_10800(32767);
        int lineCount = buffer.method_10816();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < lineCount; i++) {
            lines.add(buffer.method_10800(32767));
        }
        // Java evaluates constructor arguments left to right, so the buffer reads in this call
        // happen in the order listed, which has to match the component order used by write().
        OverlayDefinition overlay = new OverlayDefinition(id, lines, OverlayPosition.fromString(buffer.method_10800(32)),
                buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(),
                buffer.readInt(), buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean(), readDecorations(buffer),
                readDecorations(buffer), buffer.readBoolean(), buffer.readInt(), buffer.readInt(), buffer.readBoolean(),
                buffer.method_10800(32767), buffer.readFloat(), buffer.readFloat());
        // Clear and the two times come last, after the whole definition, as in write().
        return new OverlayPayload(overlay, buffer.readBoolean(), buffer.readLong(), buffer.readLong());
    }

    /**
     * The count is written first; each decoration then follows field by field.
     */
    private static void writeDecorations(class_9129 buffer, List<OverlayDecoration> decorations) {
        buffer.method_10804(decorations.size());
        for (OverlayDecoration decoration : decorations) {
            buffer.method_10814(decoration.type());
            buffer.method_10814(decoration.value());
            buffer.method_53002(decoration.size());
            buffer.method_53002(decoration.entityScale());
            buffer.method_10814(decoration.nbt());
            buffer.method_10814(decoration.aspects());
        }
    }

    /**
     * Count, then six fields per decoration; an empty list gives a count of 0 and nothing else.
     */
    private static List<OverlayDecoration> readDecorations(class_9129 buffer) {
        int count = buffer.method_10816();
        List<OverlayDecoration> decorations = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            decorations.add(new OverlayDecoration(buffer.method_10800(32767), buffer.method_10800(32767), buffer.readInt(),
                    buffer.readInt(), buffer.method_10800(32767), buffer.method_10800(32767)));
        }
        return decorations;
    }
}
