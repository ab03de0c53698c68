// Stand-in for Minecraft's TextRenderer (class_327): 6 px a character, 9 px a line; world-space text
// is recorded in the draw log.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        // Every character counts 6 px here, § codes included, whereas Minecraft sums each glyph's
        // own advance and skips formatting codes.
        return text == null ? 0 : text.length() * 6;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    public int method_30880(class_5481 text) {
        return method_1727(text.toString());
    }

    /** Wraps at spaces to the width; a word wider than the width gets a row of its own. */
    public List<class_5481> method_1728(class_2561 text, int width) {
        List<class_5481> rows = new ArrayList<>();
        String row = "";
        for (String word : text.getString().split(" ")) {
            String candidate = row.isEmpty() ? word : row + " " + word;
            if (!row.isEmpty() && method_1727(candidate) > width) {
                rows.add(new class_5481(row));
                row = word;
            } else {
                row = candidate;
            }
        }
        rows.add(new class_5481(row));
        return rows;
    }

    public int method_22942(class_5481 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            class_4597 consumers, class_6415 layerType, int backgroundColor, int light) {
        Vector3f from = matrix.transformPosition(new Vector3f(x, y, 0.0F));
        Vector3f to = matrix.transformPosition(new Vector3f(x + method_30880(text), y + field_2000, 0.0F));
        class_332.DRAWS.add(new class_332.Draw("world-text", from.x, from.y, to.x - from.x, to.y - from.y,
                String.format("\"%s\" color %08X bg %08X shadow %s %s z %.2f", text, color, backgroundColor, shadow, layerType, from.z)));
        return (int) x + method_30880(text);
    }

    public enum class_6415 {
        field_33993("normal"),
        field_33994("see-through");

        private final String label;

        class_6415(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
