/*
 * Draws server-defined nametags above players and decides when the standard name label should be
 * hidden. Payload lines become RenderLine records once, with parsed text, packed ARGB colors and
 * clamped sizes. Each frame, entryForPlayer filters the player and looks up the cached lines.
 * Every line is wrapped to its pixel width and drawn centered in its own pushed matrix, and rows
 * that earlier lines wrapped into push later lines down.
 */
package br.com.welsatia.modules.nametag.client;

import br.com.welsatia.modules.nametag.network.NametagSyncPayload;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5481;

import org.joml.Matrix4f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NametagRenderer {
    private static final Logger LOGGER = LoggerFactory.getLogger("WelsaTiaNametag");
    /**
     * Extra lift in blocks, added on top of the player's height and the line's own offset.
     */
    private static final float TEXT_DISPLAY_BASELINE_ADJUSTMENT = 0.25F;

    private NametagRenderer() {
    }

    static void initialize() {
        LOGGER.info("Native nametag renderer will use PlayerEntityRenderer mixin.");
    }

    public static void renderTextDisplayForPlayer(
            class_1657 player,
            class_4587 matrices,
            class_4597 consumers) {
        // While isHudHidden reports true nothing is drawn, and shouldHideVanillaLabel also returns
        // true, so neither kind of label shows.
        if (isHudHidden()) {
            return;
        }
        List<RenderLine> lines = renderDataForPlayer(player);
        if (lines == null || lines.isEmpty()) {
            return;
        }

        class_310 client = class_310.method_1551();
        class_327 textRenderer = client.field_1772;
        // Running count of extra rows produced by wrapping in all previous lines; a line that fits
        // on one row adds nothing.
        int extraWrappedLines = 0;

        for (RenderLine line : lines) {
            // An empty wrap result skips the line without pushing a matrix or changing the row
            // count.
            List<class_5481> wrappedLines = textRenderer.method_1728(line.text(), line.lineWidthPixels());
            if (wrappedLines.isEmpty()) {
                continue;
            }

            // Converts text pixels to block units. The 0.1 floor keeps a zero or negative scale
            // from collapsing the text: scale 0 gives 0.0025.
            float scale = 0.025F * Math.max(0.1F, line.scale());
            matrices.method_22903();
            // Shift this line down by the extra rows that earlier lines wrapped into
            float stackedYOffset = line.yOffset() - extraWrappedLines * line.lineHeightBlocks();
            // Example: height 1.8, offset 0.3 and one earlier extra row of 0.25 blocks give 1.8 +
            // (0.3 - 0.25) + 0.25 = 2.1.
            matrices.method_22904(0.0, player.method_17682() + stackedYOffset + TEXT_DISPLAY_BASELINE_ADJUSTMENT, 0.0);
            matrices.method_22907(client.method_1561().method_24197());
            // The negated y factor makes larger text y values go downward, so row i sits below row
            // 0.
            matrices.method_22905(scale, -scale, scale);

            Matrix4f matrix = matrices.method_23760().method_23761();
            for (int i = 0; i < wrappedLines.size(); i++) {
                class_5481 text = wrappedLines.get(i);
                int width = textRenderer.method_30880(text);
                // Rows are spaced by lineHeightBlocks converted to pixels at this scale, so the
                // gap in blocks stays the same at any scale.
                float y = i * line.wrappedLineHeightPixels();

                // See-through lines are drawn twice. The first pass, in the field_33994 layer,
                // carries the background without shadow. The second, in the field_33993 layer,
                // adds the text with no background and the requested shadow.
                if (line.seeThrough()) {
                    drawLine(
                            textRenderer,
                            text,
                            width,
                            y,
                            matrix,
                            consumers,
                            line,
                            class_327.class_6415.field_33994,
                            line.backgroundColor(),
                            false);
                    drawLine(
                            textRenderer,
                            text,
                            width,
                            y,
                            matrix,
                            consumers,
                            line,
                            class_327.class_6415.field_33993,
                            0,
                            line.shadowed());
                } else {
                    drawLine(
                            textRenderer,
                            text,
                            width,
                            y,
                            matrix,
                            consumers,
                            line,
                            class_327.class_6415.field_33993,
                            line.backgroundColor(),
                            line.shadowed());
                }
            }

            matrices.method_22909();
            // Example: a line wrapped into 3 rows adds 2, so each later line moves down by 2 of
            // its own line heights.
            extraWrappedLines += wrappedLines.size() - 1;
        }
    }

    private static void drawLine(
            class_327 textRenderer,
            class_5481 text,
            int width,
            float y,
            Matrix4f matrix,
            class_4597 consumers,
            RenderLine line,
            class_327.class_6415 layerType,
            int backgroundColor,
            boolean shadow) {
        textRenderer.method_22942(
                text,
                -width / 2.0f,
                y,
                line.textColor(),
                shadow,
                matrix,
                consumers,
                layerType,
                backgroundColor,
                15728880);
    }

    public static boolean hasNativeNametag(class_1657 player) {
        return entryForPlayer(player) != null;
    }

    /**
     * Hidden while isHudHidden is true, for the local player unless debugSelf is on, and for any
     * player that currently gets a native tag; otherwise the label shows.
     */
    public static boolean shouldHideVanillaLabel(class_1657 player) {
        if (isHudHidden()) {
            return true;
        }
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null
                && player.method_5667().equals(client.field_1724.method_5667())
                && !ClientNametagCache.debugSelf()) {
            return true;
        }
        return hasNativeNametag(player);
    }

    public static List<RenderLine> renderDataForPlayer(class_1657 player) {
        ClientNametagCache.Entry tag = entryForPlayer(player);
        return tag == null ? null : tag.renderLines();
    }

    /**
     * Width is floored at 20 pixels and line height at 0.01 blocks, so wrapping never gets a width
     * under 20 and wrappedLineHeightPixels stays positive.
     */
    static List<RenderLine> toRenderLines(List<NametagSyncPayload.Line> lines) {
        return lines.stream()
                .map(line -> new RenderLine(parseText(line.text()), line.yOffset(), line.scale(), background(line),
                        line.shadowed(), line.seeThrough(), textColor(line.textOpacity()),
                        Math.max(20, line.lineWidthPixels()), Math.max(0.01F, line.lineHeightBlocks())))
                .toList();
    }

    /**
     * Any one of these checks yields null: no world or no local player; the local player without
     * debugSelf; no cached entry; method_5767 returning true; or the replay editor refusing the
     * tag.
     */
    private static ClientNametagCache.Entry entryForPlayer(class_1657 player) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null) {
            return null;
        }
        UUID playerId = player.method_5667();
        if (playerId.equals(client.field_1724.method_5667()) && !ClientNametagCache.debugSelf()) {
            return null;
        }
        ClientNametagCache.Entry tag = ClientNametagCache.entry(playerId);
        if (tag == null) {
            return null;
        }
        if (player.method_5767()) {
            return null;
        }
        if (!FlashbackNametagVisibility.shouldRender(player)) {
            return null;
        }
        return tag;
    }

    private static boolean isHudHidden() {
        return class_310.method_1551().field_1690.field_1842;
    }

    /**
     * Tries to read the raw string as serialized text using the current connection's registry
     * lookup. With no connection, a null result or a parse exception, the raw string is shown as
     * literal text.
     */
    private static class_2561 parseText(String raw) {
        class_310 client = class_310.method_1551();
        try {
            if (client.method_1562() != null) {
                class_2561 parsed = class_2561.class_2562.method_10877(raw, client.method_1562().method_29091());
                if (parsed != null) {
                    return parsed;
                }
            }
        } catch (RuntimeException ignored) {
        }
        return class_2561.method_43470(raw);
    }

    private static int background(NametagSyncPayload.Line line) {
        if (!line.backgroundEnabled()) {
            return 0;
        }
        int rgb = parseRgb(line.backgroundColor());
        int alpha = Math.max(0, Math.min(255, line.backgroundOpacity()));
        // Example: color "#FF8800" with opacity 128 packs to 0x80FF8800; opacity 300 clamps to
        // 255, and a disabled background gives 0.
        return alpha << 24 | rgb;
    }

    private static int textColor(int opacity) {
        int alpha = Math.max(0, Math.min(255, opacity));
        // Example: opacity 64 gives 0x40FFFFFF, white text with that alpha.
        return alpha << 24 | 0xFFFFFF;
    }

    /**
     * Accepts "#RRGGBB" hex masked to 24 bits, or "r,g,b" decimals clamped to 0-255: "300, 10, -5"
     * gives 0xFF0A00. Null, blank, fewer than three parts, or unparsable numbers give 0.
     */
    private static int parseRgb(String color) {
        if (color == null || color.isBlank()) {
            return 0;
        }
        try {
            String trimmed = color.trim();
            if (trimmed.startsWith("#")) {
                return Integer.parseInt(trimmed.substring(1), 16) & 0x00FFFFFF;
            }
            String[] parts = trimmed.split(",");
            int r = Integer.parseInt(parts[0].trim());
            int g = Integer.parseInt(parts[1].trim());
            int b = Integer.parseInt(parts[2].trim());
            return (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
        } catch (RuntimeException exception) {
            return 0;
        }
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    public record RenderLine(class_2561 text, float yOffset, float scale, int backgroundColor, boolean shadowed,
            boolean seeThrough, int textColor, int lineWidthPixels, float lineHeightBlocks) {
        /**
         * Converts the block row height into text pixels at this line's scale: 0.25 blocks at
         * scale 1 is 0.25 / 0.025 = 10 pixels.
         */
        float wrappedLineHeightPixels() {
            return this.lineHeightBlocks / (0.025F * Math.max(0.1F, this.scale));
        }
    }
}
