package br.com.welsatia.modules.ui.menu;

/**
 * The JSON root of open_menu: the panel and the one page it shows.
 */
public record MenuDefinition(
        Integer width,
        Integer height,
        Integer padding,
        Integer titleHeight,
        String background,
        MenuBorder border,
        MenuTitleLine titleLine,
        MenuScrollbar scrollbar,
        MenuPage page
) {
    public int widthOrDefault() {
        return width == null ? 256 : Math.max(width, 16);
    }

    public int heightOrDefault() {
        return height == null ? 200 : Math.max(height, 16);
    }

    public int paddingOrDefault() {
        return padding == null ? 8 : Math.max(padding, 0);
    }

    public int titleHeightOrDefault() {
        return titleHeight == null ? 20 : Math.max(titleHeight, 0);
    }

    /**
     * An absent title line or scrollbar reads as one with every setting at its default.
     */
    public MenuTitleLine titleLineOrDefault() {
        return titleLine == null ? new MenuTitleLine(null, null, null, null, null, null, null) : titleLine;
    }

    public MenuScrollbar scrollbarOrDefault() {
        return scrollbar == null ? new MenuScrollbar(null, null, null, null, null) : scrollbar;
    }
}
