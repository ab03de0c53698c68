/*
 * Record for a line element; height is forced to at least 1, and tooltip text uses the explicit
 * list, else the hover's text, else an empty list.
 */
package br.com.welsatia.modules.ui.menu;

import java.util.List;

public record MenuLine(
        String id,
        int x,
        int y,
        int width,
        int height,
        String color,
        MenuHover hover,
        List<String> tooltip
) {
    public int heightOrDefault() {
        return Math.max(height, 1);
    }

    public List<String> tooltipOrEmpty() {
        if (tooltip != null) return tooltip;
        return hover == null ? List.of() : hover.textOrEmpty();
    }
}
