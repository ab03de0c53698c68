/*
 * Holds one menu button's text, position, size, textures, colors, border and hover. An explicit
 * tooltip, even an empty list, overrides the hover's text.
 */
package br.com.welsatia.modules.ui.menu;

import java.util.List;

public record MenuButton(
        String id,
        String text,
        int x,
        int y,
        int width,
        int height,
        String texture,
        String hoverTexture,
        String color,
        String hoverColor,
        MenuBorder border,
        MenuHover hover,
        List<String> tooltip
) {
    public List<String> tooltipOrEmpty() {
        if (tooltip != null) return tooltip;
        return hover == null ? List.of() : hover.textOrEmpty();
    }
}
