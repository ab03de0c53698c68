// Stand-in for Minecraft's DrawContext (class_332): records every draw, in screen coordinates after the
// matrix transform, in DRAWS; a draw wholly outside the active scissor is clipped away.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.stream.Collectors;

import org.joml.Vector3f;

public class class_332 {
    public static final List<Draw> DRAWS = new ArrayList<>();
    private final class_4587 matrices = new class_4587();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private float alpha = 1.0F;

    public int method_51421() {
        return class_310.method_1551().method_22683().method_4486();
    }

    public int method_51443() {
        return class_310.method_1551().method_22683().method_4502();
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill", x1, y1, x2, y2, String.format("%08X", color));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        record("outline", x, y, x + width, y + height, String.format("%08X", color));
    }

    public int method_25303(class_327 renderer, String text, int x, int y, int color) {
        return method_51433(renderer, text, x, y, color, true);
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        return method_25303(renderer, text.getString(), x, y, color);
    }

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        record("text", x, y, x + renderer.method_1727(text), y + renderer.field_2000,
                String.format("\"%s\" %08X%s", text, color, shadow ? " shadow" : ""));
        return x + renderer.method_1727(text);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) {
            record("item", x, y, x + 16, y + 16, stack.toString());
        }
    }

    public void method_51432(class_327 renderer, class_1799 stack, int x, int y, String countOverride) {
        // Only the count is drawn here, whereas Minecraft also draws the damage bar and the
        // cooldown overlay.
        if (!stack.method_7960() && (stack.method_7947() != 1 || countOverride != null)) {
            String count = countOverride == null ? String.valueOf(stack.method_7947()) : countOverride;
            record("count", x + 17 - renderer.method_1727(count), y + 9, x + 17, y + 17, "\"" + count + "\"");
        }
    }

    public void method_51422(float red, float green, float blue, float alpha) {
        // Only alpha is kept, and only texture draws report it, whereas Minecraft tints later
        // shader draws by all four components.
        this.alpha = alpha;
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        record("texture", x, y, x + width, y + height, texture + (alpha < 1.0F ? " alpha " + alpha : ""));
    }

    public void method_51434(class_327 renderer, List<class_2561> lines, int x, int y) {
        int width = lines.stream().mapToInt(renderer::method_27525).max().orElse(0);
        // Recorded at the given point, 10 px a line, whereas Minecraft offsets the tooltip from
        // that point, keeps it on screen and draws a framed background.
        record("tooltip", x, y, x + width, y + lines.size() * 10,
                lines.stream().map(class_2561::toString).collect(Collectors.joining(" | ")));
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        int[] outer = scissors.peek();
        int[] area = outer == null ? new int[]{x1, y1, x2, y2}
                : new int[]{Math.max(x1, outer[0]), Math.max(y1, outer[1]), Math.min(x2, outer[2]), Math.min(y2, outer[3])};
        scissors.push(area);
        DRAWS.add(new Draw("scissor", area[0], area[1], area[2] - area[0], area[3] - area[1], ""));
    }

    public void method_44380() {
        scissors.pop();
        DRAWS.add(new Draw("scissor-end", 0, 0, 0, 0, ""));
    }

    /** Records a draw of the box from (x1, y1) to (x2, y2) in the current transform. */
    public void record(String kind, float x1, float y1, float x2, float y2, String what) {
        Vector3f from = matrices.method_23760().method_23761().transformPosition(new Vector3f(x1, y1, 0.0F));
        Vector3f to = matrices.method_23760().method_23761().transformPosition(new Vector3f(x2, y2, 0.0F));
        int[] area = scissors.peek();
        // A draw that is partly inside the scissor is kept at full size here, whereas Minecraft
        // clips its pixels at the scissor edge.
        if (area != null && (to.x <= area[0] || from.x >= area[2] || to.y <= area[1] || from.y >= area[3])) {
            return;
        }
        DRAWS.add(new Draw(kind, from.x, from.y, to.x - from.x, to.y - from.y, what));
    }

    public record Draw(String kind, float x, float y, float width, float height, String what) {
        @Override
        public String toString() {
            return String.format("%s %s at %s,%s size %sx%s", kind, what, number(x), number(y), number(width), number(height));
        }

        private static String number(float value) {
            return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.2f", value);
        }
    }
}
