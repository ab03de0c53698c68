/*
 * Record for a grouped object holding its own lists of buttons, images, items, players, inputs,
 * selects and texts at a position and size. Each OrEmpty accessor swaps a null list for an empty
 * immutable one, so callers can iterate without null checks.
 */
package br.com.welsatia.modules.ui.menu;

import java.util.List;

public record MenuObject(
        String id,
        String type,
        Boolean hidden,
        int x,
        int y,
        int width,
        int height,
        List<MenuButton> buttons,
        List<MenuImage> images,
        List<MenuItem> items,
        List<MenuPlayer> players,
        List<MenuInput> inputs,
        List<MenuSelect> selects,
        List<MenuText> texts
) {
    /**
     * An unset hidden flag counts as hidden, so the object is shown only when hidden is explicitly
     * false.
     */
    public boolean hiddenOrDefault() {
        return hidden == null || hidden;
    }

    public List<MenuButton> buttonsOrEmpty() {
        return buttons == null ? List.of() : buttons;
    }

    public List<MenuImage> imagesOrEmpty() {
        return images == null ? List.of() : images;
    }

    public List<MenuItem> itemsOrEmpty() {
        return items == null ? List.of() : items;
    }

    public List<MenuPlayer> playersOrEmpty() {
        return players == null ? List.of() : players;
    }

    public List<MenuInput> inputsOrEmpty() {
        return inputs == null ? List.of() : inputs;
    }

    public List<MenuSelect> selectsOrEmpty() {
        return selects == null ? List.of() : selects;
    }

    public List<MenuText> textsOrEmpty() {
        return texts == null ? List.of() : texts;
    }
}
