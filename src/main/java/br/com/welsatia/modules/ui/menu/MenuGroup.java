package br.com.welsatia.modules.ui.menu;

/**
 * A frame with a title, drawn behind the elements it groups.
 */
public record MenuGroup(
        String id,
        String title,
        int x,
        int y,
        int width,
        int height,
        String color
) {
}
