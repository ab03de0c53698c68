/*
 * Static rendering helpers that share per-frame state. Tooltips are deferred: drawTooltip only
 * records the highest-priority request, and flushTooltip draws it once at the end of the frame.
 * Before drawing, flushTooltip closes any scissors still open, so the tooltip is not clipped and
 * lands on top. beginTooltipFrame must run at the start of each frame. It clears the pending
 * request and the scissor count, and sets a translate-and-scale transform that maps local
 * coordinates to the screen for scissors and tooltips. The class also provides border drawing, hit
 * testing, parsing of '&' and '§' codes, and drawSmartText, which aligns, wraps, truncates with an
 * ellipsis and scales text.
 */
package br.com.welsatia.modules.ui.client.screen;

import br.com.welsatia.modules.ui.menu.MenuBorder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5250;

final class UiRenderUtils {

    /**
     * The pending tooltip is null when none is queued. Its position is stored in local coordinates
     * until the flush.
     */
    private static List<String> pendingTooltip;
    private static int pendingTooltipX;
    private static int pendingTooltipY;
    private static int pendingTooltipPriority;
    /**
     * Counts scissors enabled here and not yet disabled, so a flush can pop every one of them.
     */
    private static int scissorDepth;
    /**
     * The frame transform maps a local coordinate to the screen as frame + local * scale.
     */
    private static float frameX;
    private static float frameY;
    private static float frameScale = 1.0F;

    private UiRenderUtils() {
    }

    static void beginTooltipFrame() {
        beginTooltipFrame(0.0F, 0.0F, 1.0F);
    }

    static void beginTooltipFrame(float x, float y, float scale) {
        pendingTooltip = null;
        pendingTooltipPriority = Integer.MIN_VALUE;
        scissorDepth = 0;
        frameX = x;
        frameY = y;
        // The scale is floored at 0.01, so a zero or negative scale cannot collapse or flip the
        // mapping.
        frameScale = Math.max(scale, 0.01F);
    }

    static void enableScissor(class_332 context, int x1, int y1, int x2, int y2) {
        // Floor for the start and ceil for the end, so the clip covers partly covered pixels. With
        // frameX 10 and scale 1.5, x1 3 maps to 14.5 and floors to 14, and x2 7 maps to 20.5 and
        // ceils to 21.
        context.method_44379(screenFloorX(x1), screenFloorY(y1), screenCeilX(x2), screenCeilY(y2));
        scissorDepth++;
    }

    static void disableScissor(class_332 context) {
        // An unmatched disable is ignored, so it never pops a scissor that was not pushed here.
        if (scissorDepth <= 0) {
            return;
        }
        context.method_44380();
        scissorDepth--;
    }

    static boolean contains(int x, int y, int width, int height, double mouseX, double mouseY) {
        // The test is half-open, so a mouseX equal to x + width counts as outside.
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    static void drawBorder(class_332 context, int x, int y, int width, int height, MenuBorder border, int fallbackColor) {
        if (border == null || !border.enabledOrDefault(true)) {
            return;
        }
        int color = ColorParser.parse(border.color(), fallbackColor);
        // Each ring is inset by one pixel. Thickness 2 on a 10x10 box draws 10x10 at (x, y) and
        // 8x8 at (x+1, y+1). Max(0) stops sizes going negative when the thickness exceeds half the
        // box.
        for (int i = 0; i < border.thicknessOrDefault(); i++) {
            context.method_49601(x + i, y + i, Math.max(0, width - i * 2), Math.max(0, height - i * 2), color);
        }
    }

    static void drawTooltip(class_332 context, List<String> lines, int mouseX, int mouseY) {
        // Requests made without a priority use 10.
        requestTooltip(lines, mouseX, mouseY, 10);
    }

    static void drawTooltip(class_332 context, List<String> lines, int mouseX, int mouseY, int priority) {
        requestTooltip(lines, mouseX, mouseY, priority);
    }

    static void flushTooltip(class_332 context) {
        if (pendingTooltip == null || pendingTooltip.isEmpty()) {
            // The transform is reset even when nothing is pending, so the next frame starts from
            // identity unless beginTooltipFrame sets it.
            resetFrameTransform();
            return;
        }
        while (scissorDepth > 0) {
            disableScissor(context);
        }
        // The tooltip position is rounded into screen space with the transform from the start of
        // the frame.
        drawTooltipNow(context, pendingTooltip, screenRoundX(pendingTooltipX), screenRoundY(pendingTooltipY));
        pendingTooltip = null;
        resetFrameTransform();
    }

    private static void resetFrameTransform() {
        frameX = 0.0F;
        frameY = 0.0F;
        frameScale = 1.0F;
    }

    private static int screenFloorX(int x) {
        return (int) Math.floor(frameX + x * frameScale);
    }

    private static int screenFloorY(int y) {
        return (int) Math.floor(frameY + y * frameScale);
    }

    private static int screenCeilX(int x) {
        return (int) Math.ceil(frameX + x * frameScale);
    }

    private static int screenCeilY(int y) {
        return (int) Math.ceil(frameY + y * frameScale);
    }

    private static int screenRoundX(int x) {
        return Math.round(frameX + x * frameScale);
    }

    private static int screenRoundY(int y) {
        return Math.round(frameY + y * frameScale);
    }

    private static void requestTooltip(List<String> lines, int mouseX, int mouseY, int priority) {
        // A lower priority is ignored and an equal one replaces the request, so among ties the
        // last caller wins. Empty or null lines never raise the priority.
        if (lines == null || lines.isEmpty() || priority < pendingTooltipPriority) {
            return;
        }
        pendingTooltip = lines;
        pendingTooltipX = mouseX;
        pendingTooltipY = mouseY;
        pendingTooltipPriority = priority;
    }

    private static void drawTooltipNow(class_332 context, List<String> lines, int mouseX, int mouseY) {
        if (lines == null || lines.isEmpty()) {
            return;
        }
        class_310 client = class_310.method_1551();
        class_327 renderer = client.field_1772;
        List<class_2561> tooltip = lines.stream().map(UiRenderUtils::legacyText).toList();
        int maxWidth = tooltip.stream().mapToInt(renderer::method_27525).max().orElse(0);
        // The box is the widest line plus 8, and 10 per line plus 8 high, so 3 lines give a height
        // of 38.
        int tooltipWidth = maxWidth + 8;
        int tooltipHeight = lines.size() * 10 + 8;

        // The tooltip starts 12 to the right of and 12 above the cursor. It flips left if it would
        // pass the right edge and is pulled up to fit the bottom. If it is still above the top, it
        // moves below the cursor. When client.field_1755 is null, the position is used unadjusted.
        int x = mouseX + 12;
        int y = mouseY - 12;
        if (client.field_1755 != null) {
            if (x + tooltipWidth > client.field_1755.field_22789) {
                x = Math.max(0, mouseX - tooltipWidth - 12);
            }
            if (y + tooltipHeight > client.field_1755.field_22790) {
                y = Math.max(0, client.field_1755.field_22790 - tooltipHeight);
            }
            if (y < 0) {
                y = Math.min(client.field_1755.field_22790 - tooltipHeight, mouseY + 12);
            }
        }
        context.method_51434(renderer, tooltip, x, y);
    }

    private static class_2561 legacyText(String value) {
        if (value == null || value.isEmpty()) {
            return class_2561.method_43473();
        }
        class_5250 result = class_2561.method_43473();
        StringBuilder segment = new StringBuilder();
        class_2583 style = class_2583.field_24360;
        for (int i = 0; i < value.length(); i++) {
            char current = value.charAt(i);
            class_124 formatting;
            // A code character counts only when followed by a character that method_544
            // recognizes. Otherwise both characters stay as literal text, and so does a trailing
            // '&'.
            if ((current == '&' || current == '§') && i + 1 < value.length()
                    && (formatting = class_124.method_544(value.charAt(i + 1))) != null) {
                appendSegment(result, segment, style);
                // field_1070 resets to the empty style. Any other code is added onto the current
                // style, so consecutive codes combine.
                style = formatting == class_124.field_1070 ? class_2583.field_24360 : style.method_27706(formatting);
                i++;
                continue;
            }
            segment.append(current);
        }
        appendSegment(result, segment, style);
        return result;
    }

    private static void appendSegment(class_5250 result, StringBuilder segment, class_2583 style) {
        if (segment.isEmpty()) {
            return;
        }
        // Each run of text becomes a child with the style in force when it ended. Empty runs are
        // skipped.
        result.method_10852(class_2561.method_43470(segment.toString()).method_10862(style));
        segment.setLength(0);
    }

    static void drawSmartText(class_332 context, String text, int x, int y, int width, int height, String align,
                              String verticalAlign, String color, boolean wrap, boolean shadow, int lineHeight, float scale) {
        // Nothing is drawn for null or blank text, or for a box with no width or height.
        if (text == null || text.isBlank() || width <= 0 || height <= 0) {
            return;
        }

        class_327 renderer = class_310.method_1551().field_1772;
        String normalizedText = normalizeNewlines(text);
        float textScale = Math.max(scale, 0.25F);
        // Layout works in logical units before scaling. A width of 100 at scale 0.5 gives a
        // logical width of 200. The scale is floored at 0.25.
        int logicalWidth = Math.max(1, (int) (width / textScale));
        int logicalHeight = Math.max(1, (int) (height / textScale));
        // Without wrapping, text splits only on newlines, so long lines may run past the width.
        // Limit -1 keeps trailing empty lines.
        List<String> lines = wrap ? wrap(normalizedText, renderer, logicalWidth) : List.of(normalizedText.split("\n", -1));
        // A logical height of 35 with a line height of 10 allows 3 lines, and at least 1 is always
        // allowed. Extra lines are dropped and the last kept line is truncated with an ellipsis.
        int maxLines = Math.max(1, logicalHeight / Math.max(lineHeight, 1));
        if (lines.size() > maxLines) {
            lines = new ArrayList<>(lines.subList(0, maxLines));
            String last = lines.get(lines.size() - 1);
            lines.set(lines.size() - 1, ellipsize(last, renderer, logicalWidth));
        }

        int fontHeight = class_310.method_1551().field_1772.field_2000;
        int shadowOffset = shadow ? 1 : 0;
        // With 3 lines, a line height of 10, a font height of 9 and shadow on, this gives 2 * 10 +
        // 9 + 1 = 30.
        int textHeight = lines.isEmpty() ? 0 : (lines.size() - 1) * lineHeight + fontHeight + shadowOffset;
        int textY = switch (normalize(verticalAlign)) {
            // Max(0) keeps text that is taller than the box aligned to the top instead of pushing
            // it up.
            case "middle", "center" -> Math.max(0, Math.round((logicalHeight - textHeight) / 2.0F));
            case "bottom", "end" -> Math.max(0, logicalHeight - textHeight);
            default -> 0;
        };
        int textColor = ColorParser.parse(color, 0xFFFFFFFF);

        // The push, translate and scale put every draw below in scaled logical coordinates, and
        // the pop at the end restores the previous matrix.
        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0.0F);
        context.method_51448().method_22905(textScale, textScale, 1.0F);

        for (String line : lines) {
            // The shadow pixel counts toward the width, so right-aligned shadowed text stays
            // inside the box.
            int lineWidth = renderer.method_1727(line) + shadowOffset;
            int textX = switch (normalize(align)) {
                case "center", "middle" -> Math.max(0, Math.round((logicalWidth - lineWidth) / 2.0F));
                case "right", "end" -> Math.max(0, logicalWidth - lineWidth);
                default -> 0;
            };
            if (shadow) {
                context.method_25303(renderer, line, textX, textY, textColor);
            } else {
                context.method_51433(renderer, line, textX, textY, textColor, false);
            }
            textY += lineHeight;
        }

        context.method_51448().method_22909();
    }

    private static List<String> wrap(String text, class_327 renderer, int width) {
        List<String> lines = new ArrayList<>();
        // Wrapping is greedy per word. Runs of whitespace collapse to one space, and a blank
        // paragraph still produces an empty line, so blank lines survive.
        for (String paragraph : normalizeNewlines(text).split("\n", -1)) {
            StringBuilder current = new StringBuilder();
            for (String word : paragraph.split("\\s+")) {
                // Leading whitespace gives an empty first token from split, which is skipped here.
                if (word.isBlank()) {
                    continue;
                }
                String candidate = current.isEmpty() ? word : current + " " + word;
                if (renderer.method_1727(candidate) <= width) {
                    current.setLength(0);
                    current.append(candidate);
                    continue;
                }
                if (!current.isEmpty()) {
                    lines.add(current.toString());
                    current.setLength(0);
                }
                // A word wider than the whole width is split into character chunks. Each chunk is
                // added as a finished line, so the next word starts a new line.
                if (renderer.method_1727(word) <= width) {
                    current.append(word);
                } else {
                    lines.addAll(splitLongWord(word, renderer, width));
                }
            }
            if (!current.isEmpty() || paragraph.isBlank()) {
                lines.add(current.toString());
            }
        }
        return lines;
    }

    private static List<String> splitLongWord(String word, class_327 renderer, int width) {
        List<String> parts = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < word.length(); i++) {
            String candidate = current.toString() + word.charAt(i);
            // The current part must not be empty, so a single character wider than the width still
            // gets its own part and no part is ever empty.
            if (renderer.method_1727(candidate) > width && !current.isEmpty()) {
                parts.add(current.toString());
                current.setLength(0);
                current.append(word.charAt(i));
            } else {
                current.append(word.charAt(i));
            }
        }
        if (!current.isEmpty()) {
            parts.add(current.toString());
        }
        return parts;
    }

    private static String ellipsize(String text, class_327 renderer, int width) {
        String suffix = "...";
        // Characters are removed until the text plus "..." fits. The result can be just "..." even
        // when that alone is wider than the width.
        while (!text.isEmpty() && renderer.method_1727(text + suffix) > width) {
            text = text.substring(0, text.length() - 1);
        }
        return text + suffix;
    }

    private static String normalize(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT).trim();
    }

    private static String normalizeNewlines(String value) {
        // Turns literal backslash-n sequences into real newlines. The double-backslash form is
        // replaced first, so it becomes one newline instead of leaving a stray backslash.
        return value == null ? "" : value.replace("\\\\n", "\n").replace("\\n", "\n");
    }
}
