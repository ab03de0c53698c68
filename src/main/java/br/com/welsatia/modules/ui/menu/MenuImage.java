/*
 * Describes a textured image placed in a menu, with optional alpha, border, hover and tooltip.
 */
package br.com.welsatia.modules.ui.menu;

import java.util.List;

public record MenuImage(
        String id,
        String texture,
        int x,
        int y,
        int width,
        int height,
        Float alpha,
        MenuBorder border,
        MenuHover hover,
        List<String> tooltip
) {
    /**
     * Opaque by default, clamped to 0..1.
     */
    public float alphaOrDefault() {
        return alpha == null ? 1.0f : Math.max(0.0f, Math.min(alpha, 1.0f));
    }

    public List<String> tooltipOrEmpty() {
        // An explicit tooltip wins, even an empty one; otherwise the hover's text is used.
        if (tooltip != null) return tooltip;
        return hover == null ? List.of() : hover.textOrEmpty();
    }
}
