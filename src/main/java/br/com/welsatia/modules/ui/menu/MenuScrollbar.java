/*
 * Scrollbar settings: it is disabled unless enabled is explicitly true, and its width defaults to
 * 4 and is kept at 1 or more.
 */
package br.com.welsatia.modules.ui.menu;

public record MenuScrollbar(
        Boolean enabled,
        Integer width,
        String trackColor,
        String thumbColor,
        String borderColor
) {
    public boolean enabledOrDefault() {
        return Boolean.TRUE.equals(enabled);
    }

    public int widthOrDefault() {
        return width == null ? 4 : Math.max(width, 1);
    }
}
