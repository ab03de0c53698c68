/*
 * Record for a menu item entry whose nullable fields are resolved by the OrDefault accessors:
 * count is at least 1, scale is clamped to 0.25–8, and unset width and height follow a 16-pixel
 * base times the scale. Tooltip text comes from the explicit list, else from the hover's text,
 * else an empty list.
 */
package br.com.welsatia.modules.ui.menu;

import java.util.List;

public record MenuItem(
        String id,
        String item,
        int x,
        int y,
        Integer width,
        Integer height,
        Integer count,
        Float scale,
        String countText,
        String skullOwner,
        String skullUuid,
        Boolean useOnlineSkin,
        MenuBorder border,
        MenuHover hover,
        List<String> tooltip
) {
    /**
     * Shorter form leaves skull owner, skull UUID and the online-skin flag null.
     */
    public MenuItem(String id, String item, int x, int y, Integer width, Integer height, Integer count, Float scale,
            String countText, MenuBorder border, MenuHover hover, List<String> tooltip) {
        this(id, item, x, y, width, height, count, scale, countText, null, null, null, border, hover, tooltip);
    }

    public int countOrDefault() {
        return count == null ? 1 : Math.max(1, count);
    }

    public float scaleOrDefault() {
        return scale == null ? 1.0f : Math.max(0.25f, Math.min(scale, 8.0f));
    }

    public int widthOrDefault() {
        // Example: no width and scale 1.5 gives round(24.0) = 24; an explicit width is kept at 1
        // or more.
        return width == null ? Math.max(1, Math.round(16f * scaleOrDefault())) : Math.max(width, 1);
    }

    public int heightOrDefault() {
        return height == null ? Math.max(1, Math.round(16f * scaleOrDefault())) : Math.max(height, 1);
    }

    public List<String> tooltipOrEmpty() {
        if (tooltip != null) return tooltip;
        return hover == null ? List.of() : hover.textOrEmpty();
    }
}
