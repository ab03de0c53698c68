/*
 * Sends one player's full set of nametag lines, keyed by UUID, as a payload under
 * welsatia:nametag_sync. CODEC writes the UUID, then the line count, then each Line's eleven
 * fields in a fixed order. The reader consumes them in exactly that order to rebuild each Line.
 * Decoding keeps at most 16 lines and returns an unmodifiable list, while encoding sends whatever
 * list the payload holds.
 */
package br.com.welsatia.modules.nametag.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record NametagSyncPayload(UUID playerId, List<Line> lines) implements class_8710 {
    public static final class_8710.class_9154<NametagSyncPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("welsatia", "nametag_sync"));
    public static final class_9139<class_9129, NametagSyncPayload> CODEC = class_9139.method_56438(
            (payload, buffer) -> {
                buffer.method_10797(payload.playerId());
                // The count goes first so the reader knows how many field groups follow; the
                // writer does not cap it, so a 20-line list is sent whole and trimmed only when
                // read.
                buffer.method_10804(payload.lines().size());
                for (Line line : payload.lines()) {
                    // Field order here must match the reader's constructor arguments one for one;
                    // text is bounded at 8192 characters and backgroundColor at 32 on both sides.
                    buffer.method_10788(line.text(), 8192);
                    buffer.method_52941(line.yOffset());
                    buffer.method_52941(line.scale());
                    buffer.method_52964(line.backgroundEnabled());
                    buffer.method_10788(line.backgroundColor(), 32);
                    buffer.method_10804(line.backgroundOpacity());
                    buffer.method_52964(line.shadowed());
                    buffer.method_52964(line.seeThrough());
                    buffer.method_10804(line.textOpacity());
                    buffer.method_10804(line.lineWidthPixels());
                    buffer.method_52941(line.lineHeightBlocks());
                }
            },
            buffer -> {
                UUID playerId = buffer.method_10790();
                // Every line is read from the buffer, but at most 16 are kept
                int size = buffer.method_10816();
                // The initial capacity is capped at 16 so a large count from the wire does not
                // pre-size a huge list.
                List<Line> lines = new ArrayList<>(Math.min(size, 16));
                for (int i = 0; i < size; i++) {
                    Line line = new Line(
                            buffer.method_10800(8192),
                            buffer.readFloat(),
                            buffer.readFloat(),
                            buffer.readBoolean(),
                            buffer.method_10800(32),
                            buffer.method_10816(),
                            buffer.readBoolean(),
                            buffer.readBoolean(),
                            buffer.method_10816(),
                            buffer.method_10816(),
                            buffer.readFloat()
                    );
                    // Lines from index 16 onward are still built so the buffer moves past their
                    // bytes; for size 20, all 20 are read and indices 0 to 15 are kept.
                    if (i < 16) lines.add(line);
                }
                // List.copyOf stores an unmodifiable list, so receivers of the payload cannot
                // change its lines.
                return new NametagSyncPayload(playerId, List.copyOf(lines));
            }
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    /**
     * One line's display settings, declared in the same order the codec writes and reads them.
     */
    public record Line(
            String text,
            float yOffset,
            float scale,
            boolean backgroundEnabled,
            String backgroundColor,
            int backgroundOpacity,
            boolean shadowed,
            boolean seeThrough,
            int textOpacity,
            int lineWidthPixels,
            float lineHeightBlocks
    ) {}
}
