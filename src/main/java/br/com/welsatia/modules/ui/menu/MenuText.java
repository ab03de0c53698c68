/*
 * Record for a text block with layout, colors, alignment and visibility conditions; its accessors
 * fill unset options with defaults.
 */
package br.com.welsatia.modules.ui.menu;

import java.util.List;

public record MenuText(
        String id,
        String text,
        int x,
        int y,
        int width,
        int height,
        String color,
        String background,
        String align,
        String verticalAlign,
        Boolean wrap,
        Boolean shadow,
        Integer lineHeight,
        Float scale,
        String visibleIf,
        String hiddenIf,
        MenuRequirementGroup view_requirements,
        MenuBorder border,
        MenuHover hover,
        List<String> tooltip
) {
    public boolean wrapOrDefault() {
        // Wrapping is on unless it is set to false, and shadow likewise.
        return wrap == null || wrap;
    }

    public boolean shadowOrDefault() {
        return shadow == null || shadow;
    }

    public int lineHeightOrDefault() {
        // Line height defaults to 10 and scale to 1, with floors of 1 and 0.25.
        return lineHeight == null ? 10 : Math.max(lineHeight, 1);
    }

    public float scaleOrDefault() {
        return scale == null ? 1f : Math.max(scale, 0.25f);
    }

    public boolean visibleOrDefault() {
        // Shown only when MenuCondition passes for visibleIf with fallback true, fails for
        // hiddenIf with fallback false, and passes for the view requirements.
        return MenuCondition.test(visibleIf, true)
                && !MenuCondition.test(hiddenIf, false)
                && MenuCondition.test(view_requirements);
    }

    public List<String> tooltipOrEmpty() {
        if (tooltip != null) return tooltip;
        return hover == null ? List.of() : hover.textOrEmpty();
    }
}
