/*
 * Keeps the overlays the server has sent and draws them as cards on the HUD. receive adds,
 * replaces or removes an entry in a shared id-keyed map. Each render call first prunes expired
 * entries and then draws each remaining one. draw sizes and places the card, wraps its text, and
 * draws side decorations (items or entities) and an optional progress bar. A failing decoration,
 * sound or boss-bar lookup is swallowed so the frame still completes. clearAll empties the map.
 */
package br.com.welsatia.modules.overlay.client;

import br.com.welsatia.modules.overlay.OverlayDecoration;
import br.com.welsatia.modules.overlay.OverlayDefinition;
import br.com.welsatia.modules.overlay.network.OverlayPayload;
import br.com.welsatia.modules.ui.client.screen.MenuEntityWidget;
import br.com.welsatia.modules.ui.menu.MenuEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_337;
import net.minecraft.class_7923;

final class OverlayRenderer {
    /**
     * Keyed by overlay id, so resending an id replaces that overlay. LinkedHashMap keeps
     * first-insertion order, and a replaced key keeps its old slot, so later overlays are drawn
     * over earlier ones.
     */
    private static final Map<String, ActiveOverlay> ACTIVE = new LinkedHashMap<>();
    private static final Field BOSS_BARS_FIELD = findBossBarsField();

    private OverlayRenderer() {}

    /**
     * A clear payload only removes that id. Otherwise the lifetime is measured on the server clock
     * and re-anchored to local time, so the two clocks need not agree. For example, serverTime
     * 10000 and expiresAt 15000 give 5000 ms from local now. A negative expiresAt means no expiry.
     */
    static void receive(OverlayPayload payload) {
        if (payload.clear()) {
            ACTIVE.remove(payload.overlay().id());
            return;
        }
        long now = System.currentTimeMillis();
        long durationMillis = payload.expiresAtMillis() < 0L
                ? -1L
                : Math.max(0L, payload.expiresAtMillis() - payload.serverTimeMillis());
        long expiresAt = durationMillis < 0L ? -1L : now + durationMillis;
        ACTIVE.put(payload.overlay().id(), new ActiveOverlay(payload.overlay(), now, expiresAt));
        playSound(payload.overlay());
    }

    /**
     * Pruning happens only here, so expired overlays stay in the map until a frame is rendered.
     * The method also returns without drawing or pruning while client.field_1690.field_1842 is
     * set.
     */
    static void render(class_332 context) {
        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1842) return;
        class_327 renderer = client.field_1772;
        long now = System.currentTimeMillis();
        ACTIVE.entrySet().removeIf(entry -> expired(entry.getValue(), now));
        for (ActiveOverlay active : ACTIVE.values()) {
            draw(context, renderer, active, now);
        }
    }

    /**
     * The stored -1 for no expiry fails the expiresAt > 0 test, so such overlays never expire.
     */
    private static boolean expired(ActiveOverlay active, long now) {
        return active.expiresAt > 0L && now >= active.expiresAt;
    }

    private static void draw(class_332 context, class_327 renderer, ActiveOverlay active, long now) {
        OverlayDefinition overlay = active.overlay;
        // Unless renderOverScreens is set, the card is skipped while client.field_1755 is
        // non-null.
        if (!overlay.renderOverScreens() && class_310.method_1551().field_1755 != null) return;
        if (overlay.lines().isEmpty()) return;

        int screenWidth = context.method_51421();
        int screenHeight = context.method_51443();
        int margin = 4;
        List<OverlayDecoration> left = overlay.leftDecorations();
        List<OverlayDecoration> right = overlay.mirrorDecorations() ? left : overlay.rightDecorations();
        int leftWidth = decorationWidth(left);
        int rightWidth = decorationWidth(right);
        // This is the width left for wrapped text. With screen 320, padding 6 and two 24-px
        // decoration columns inside the card: 320 - 8 - 12 - 48 = 252.
        int maxContentWidth = Math.max(1, screenWidth - margin * 2 - overlay.padding() * 2
                - (overlay.decorationsOutside() ? 0 : leftWidth + rightWidth));
        List<String> lines = fitLines(overlay.lines(), renderer, maxContentWidth, screenHeight, overlay.padding());
        if (lines.isEmpty()) return;

        int availableWidth = Math.max(1, screenWidth - margin * 2);
        int contentWidth = lines.stream().mapToInt(renderer::method_1727).max().orElse(0)
                + overlay.padding() * 2;
        // A configured width acts only as a minimum and never shrinks the card below its content.
        int cardWidth = overlay.width() > 0
                ? Math.max(overlay.width(), contentWidth + (overlay.decorationsOutside() ? 0 : leftWidth + rightWidth))
                : contentWidth + (overlay.decorationsOutside() ? 0 : leftWidth + rightWidth);
        // Outside decorations widen the total footprint, and the result is capped to the screen
        // minus the margins.
        int width = Math.max(1, Math.min(availableWidth, cardWidth + (overlay.decorationsOutside() ? leftWidth + rightWidth : 0)));
        int lineHeight = renderer.field_2000;
        int availableHeight = Math.max(1, screenHeight - margin * 2);
        // Two extra pixels reserve room for the progress bar, but only when a timed overlay shows
        // progress.
        int contentHeight = lineHeight * lines.size() + overlay.padding() * 2
                + (overlay.showProgress() && overlay.durationSeconds() > 0 ? 2 : 0);
        int height = Math.max(1, Math.min(availableHeight, Math.max(overlay.height(), contentHeight)));

        int x = overlay.x();
        int y = overlay.y();
        switch (overlay.position()) {
            // The anchor offsets are added to the configured x. For example, TOP_CENTER with
            // screen 320, width 100 and x 0 gives 110.
            case TOP_CENTER, CENTER, BOTTOM_CENTER -> x += (screenWidth - width) / 2;
            case TOP_RIGHT, CENTER_RIGHT, BOTTOM_RIGHT -> x += screenWidth - width;
            default -> {
            }
        }
        switch (overlay.position()) {
            case CENTER, CENTER_RIGHT, CENTER_LEFT -> y += (screenHeight - height) / 2;
            case BOTTOM_CENTER, BOTTOM_RIGHT, BOTTOM_LEFT -> y += screenHeight - height;
            default -> {
            }
        }
        // Clamps the card inside the margins. The inner max keeps x at the margin when the card is
        // wider than the space left.
        x = Math.max(margin, Math.min(x, Math.max(margin, screenWidth - width - margin)));
        y = Math.max(margin, Math.min(y, Math.max(margin, screenHeight - height - margin)));
        // Keep the card below any visible boss bars
        int bossbarBottom = bossbarBottom();
        // The card moves down only to just below the boss bars and never past the lowest in-margin
        // position, so it can still overlap them on a short screen.
        if (bossbarBottom > 0 && y < bossbarBottom + margin) {
            y = Math.min(bossbarBottom + margin, Math.max(margin, screenHeight - height - margin));
        }
        int cardX = x + (overlay.decorationsOutside() ? leftWidth : 0);
        int cardWidthClamped = overlay.decorationsOutside()
                ? Math.max(1, width - leftWidth - rightWidth)
                : width;

        context.method_25294(cardX, y, cardX + cardWidthClamped, y + height, overlay.backgroundColor());
        // The 4-px inset matches half of the 8 px that decorationWidth adds around the largest
        // decoration.
        int leftX = overlay.decorationsOutside() ? x + 4 : cardX + 4;
        int rightX = overlay.decorationsOutside()
                ? x + leftWidth + cardWidthClamped + 4
                : cardX + cardWidthClamped - rightWidth + 4;
        drawDecorations(context, left, leftX, y, width, height, true);
        drawDecorations(context, right, rightX, y, width, height, false);

        int textXOffset = overlay.decorationsOutside() ? 0 : leftWidth;
        int textWidth = Math.max(1, cardWidthClamped
                - (overlay.decorationsOutside() ? 0 : leftWidth + rightWidth));
        int progressHeight = overlay.showProgress() && overlay.durationSeconds() > 0 ? 2 : 0;
        int textHeight = lines.size() * lineHeight;
        // Centres the text block vertically above the progress bar, but never closer to the top
        // than the padding.
        int textY = y + Math.max(overlay.padding(), (height - progressHeight - textHeight) / 2);
        for (String line : lines) {
            // Each line is centred horizontally within the text area between the decoration
            // columns.
            int textX = cardX + overlay.padding() + textXOffset
                    + (textWidth - overlay.padding() * 2 - renderer.method_1727(line)) / 2;
            if (overlay.shadow()) {
                context.method_25303(renderer, line, textX, textY, overlay.textColor());
            } else {
                context.method_51433(renderer, line, textX, textY, overlay.textColor(), false);
            }
            textY += lineHeight;
        }

        if (overlay.showProgress() && overlay.durationSeconds() > 0) {
            long durationMillis = active.expiresAt - active.startedAt;
            // An overlay without expiry has a negative span and shows a full bar. Otherwise the
            // bar fills as time passes: 2500 ms into a 5000 ms life fills half the card width.
            float progress = durationMillis <= 0L
                    ? 1.0F
                    : Math.max(0.0F, Math.min(1.0F, (float) (now - active.startedAt) / durationMillis));
            context.method_25294(cardX, y + height - 2, cardX + Math.round(cardWidthClamped * progress), y + height, overlay.progressColor());
        }
    }

    /**
     * Column width is the largest decoration size plus 8 px; an empty list takes no space.
     */
    private static int decorationWidth(List<OverlayDecoration> decorations) {
        return decorations.isEmpty() ? 0 : decorations.stream().mapToInt(OverlayDecoration::size).max().orElse(0) + 8;
    }

    private static void drawDecorations(class_332 context, List<OverlayDecoration> decorations, int x, int y, int width, int height, boolean left) {
        if (decorations.isEmpty()) return;
        // Decorations are stacked with 4-px gaps and centred vertically. Two 16-px icons need 36
        // px.
        int totalHeight = decorations.stream().mapToInt(OverlayDecoration::size).sum() + Math.max(0, decorations.size() - 1) * 4;
        int currentY = y + Math.max(0, (height - totalHeight) / 2);
        for (OverlayDecoration decoration : decorations) {
            int size = decoration.size();
            // In the right column each decoration is right-aligned within the column's width.
            int drawX = left ? x : x + Math.max(0, decorationWidth(decorations) - size - 8);
            renderDecoration(context, decoration, drawX, currentY, size);
            currentY += size + 4;
        }
    }

    /**
     * Any RuntimeException, such as from a malformed id or entity data, is swallowed so one bad
     * decoration cannot abort the HUD frame. An unknown id simply draws nothing.
     */
    private static void renderDecoration(class_332 context, OverlayDecoration decoration, int x, int y, int size) {
        try {
            if ("item".equals(decoration.type())) {
                class_2960 id = class_2960.method_12829(decoration.value());
                if (id == null) return;
                class_1792 item = class_7923.field_41178.method_17966(id).orElse(null);
                if (item == null) return;
                class_1799 stack = new class_1799(item);
                context.method_51448().method_22903();
                context.method_51448().method_46416(x, y, 0.0F);
                // Items are drawn at 16 px and scaled, so a size of 32 doubles them. The push/pop
                // around it keeps the translate and scale from leaking into later drawing.
                float scale = size / 16.0F;
                context.method_51448().method_22905(scale, scale, 1.0F);
                context.method_51427(stack, 0, 0);
                context.method_51448().method_22909();
                return;
            }
            if ("entity".equals(decoration.type()) || "pokemon".equals(decoration.type())) {
                // A "pokemon" value without a namespace gets the "cobblemon:" prefix.
                String type = "pokemon".equals(decoration.type()) && decoration.value().indexOf(':') < 0
                        ? "cobblemon:" + decoration.value()
                        : decoration.value();
                int entityScale = decoration.entityScale();
                if ("pokemon".equals(decoration.type()) || type.startsWith("cobblemon:")) {
                    // Caps the entity scale for these types in proportion to the box: size 36
                    // allows at most 13, and the cap never drops below 1.
                    entityScale = Math.min(entityScale, Math.max(1, (size * 13) / 36));
                }
                // A new MenuEntity and widget are built on each frame for each entity decoration.
                MenuEntity menuEntity = new MenuEntity("overlay_decoration", type, decoration.nbt(), decoration.aspects(),
                        x, y, size, size, entityScale, 25.0F, 0.0F, true, 0.0F, false, "center", "middle", true, 0.0F, 0.0F,
                        null, null, null, null, null, List.of());
                MenuEntityWidget widget = new MenuEntityWidget(x, y, menuEntity);
                widget.method_25394(context, 0, 0, 0.0F);
            }
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Plays once per received (non-clear) payload. A blank sound, a null client.field_1724 or an
     * unparsable or unregistered id means no sound and no error.
     */
    private static void playSound(OverlayDefinition overlay) {
        if (overlay.sound().isBlank()) return;
        try {
            class_310 client = class_310.method_1551();
            if (client.field_1724 == null) return;
            class_2960 id = class_2960.method_12829(overlay.sound());
            if (id == null) return;
            class_7923.field_41172.method_17966(id).ifPresent(sound ->
                    client.field_1724.method_5783(sound, overlay.soundVolume(), overlay.soundPitch()));
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Runs once, when BOSS_BARS_FIELD is initialised at class load.
     */
    private static Field findBossBarsField() {
        try {
            // Looked up by its intermediary name, as the game runs. If the field is absent it is
            // null, and boss-bar avoidance is disabled.
            Field field = class_337.class.getDeclaredField("field_2060");
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    /**
     * Estimates the boss-bar area height from the number of entries: 12 plus 19 per bar, so two
     * bars give 50. It returns 0 when the field is missing, empty or unreadable.
     */
    private static int bossbarBottom() {
        if (BOSS_BARS_FIELD == null) return 0;
        try {
            class_310 client = class_310.method_1551();
            Object value = BOSS_BARS_FIELD.get(client.field_1705.method_1740());
            if (!(value instanceof Map<?, ?> bars) || bars.isEmpty()) return 0;
            return 12 + bars.size() * 19;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return 0;
        }
    }

    /**
     * Wraps each source line greedily on whitespace, breaking before the word that would overflow
     * maxWidth. Null or empty source lines stay as blank lines. Only the last segment of each
     * source line passes through fitWidth.
     */
    private static List<String> fitLines(List<String> source, class_327 renderer, int maxWidth, int screenHeight, int padding) {
        List<String> result = new ArrayList<>();
        for (String original : source) {
            if (original == null || original.isEmpty()) {
                result.add("");
                continue;
            }
            StringBuilder current = new StringBuilder();
            for (String word : original.split("\\s+")) {
                String candidate = current.isEmpty() ? word : current + " " + word;
                if (!current.isEmpty() && renderer.method_1727(candidate) > maxWidth) {
                    result.add(current.toString());
                    current.setLength(0);
                    current.append(word);
                } else {
                    current.setLength(0);
                    current.append(candidate);
                }
            }
            if (!current.isEmpty()) result.add(fitWidth(current.toString(), renderer, maxWidth));
        }

        // Limits the line count to what fits on screen. Screen height 240, padding 6 and font
        // height 9 give (240 - 12 - 4) / 9 = 24 lines. The last kept line is shortened until it
        // fits with "..." appended.
        int maxLines = Math.max(1, (screenHeight - padding * 2 - 4) / Math.max(renderer.field_2000, 1));
        if (result.size() <= maxLines) return result;
        List<String> limited = new ArrayList<>(result.subList(0, maxLines));
        String last = limited.get(maxLines - 1);
        while (!last.isEmpty() && renderer.method_1727(last + "...") > maxWidth) {
            last = last.substring(0, last.length() - 1);
        }
        limited.set(maxLines - 1, last + "...");
        return limited;
    }

    /**
     * Drops one trailing character at a time until the value plus "..." fits. If nothing fits,
     * only "..." is returned.
     */
    private static String fitWidth(String value, class_327 renderer, int maxWidth) {
        if (renderer.method_1727(value) <= maxWidth) return value;
        String result = value;
        while (!result.isEmpty() && renderer.method_1727(result + "...") > maxWidth) {
            result = result.substring(0, result.length() - 1);
        }
        return result + "...";
    }

    /**
     * Called on disconnect and on world change, so overlays do not carry over between sessions or
     * worlds.
     */
    static void clearAll() {
        ACTIVE.clear();
    }

    /**
     * startedAt and expiresAt are local times in milliseconds; expiresAt is -1 when the overlay
     * has no expiry.
     */
    private record ActiveOverlay(OverlayDefinition overlay, long startedAt, long expiresAt) {}
}
