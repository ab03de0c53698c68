/*
 * Settings for the line under a menu title and for its shadow. Position and size default from the
 * menu padding, title height and menu width passed in by the caller, and explicit values are
 * floored at 0 or 1.
 */
package br.com.welsatia.modules.ui.menu;

public record MenuTitleLine(
        Boolean enabled,
        Integer x,
        Integer y,
        Integer width,
        Integer height,
        String color,
        Shadow shadow
) {
    public boolean enabledOrDefault() {
        return enabled == null || enabled;
    }

    public int xOrDefault(int menuPadding) {
        return x == null ? menuPadding : Math.max(x, 0);
    }

    public int yOrDefault(int titleHeight) {
        // The default sits 5 pixels above the title's bottom edge, so a title height of 20 gives y
        // 15; it never goes below 0.
        return y == null ? Math.max(0, titleHeight - 5) : Math.max(y, 0);
    }

    public int widthOrDefault(int menuWidth, int x, int menuPadding) {
        // The default spans from x to the right padding, so width 200, x 8 and padding 8 give 184.
        return width == null ? Math.max(0, menuWidth - x - menuPadding) : Math.max(width, 0);
    }

    public int heightOrDefault() {
        return height == null ? 1 : Math.max(height, 1);
    }

    /**
     * The shadow is on unless disabled, and by default sits 1 pixel lower and is 18 high.
     */
    public record Shadow(Boolean enabled, Integer offsetY, Integer height, String color) {
        public boolean enabledOrDefault() {
            return enabled == null || enabled;
        }

        public int offsetYOrDefault() {
            return offsetY == null ? 1 : Math.max(offsetY, 0);
        }

        public int heightOrDefault() {
            return height == null ? 18 : Math.max(height, 1);
        }
    }
}
