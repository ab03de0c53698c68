/*
 * Record describing one menu page: an id, a title and a separate list for each kind of element.
 * Every list field has an OrEmpty accessor that returns an empty immutable list in place of null,
 * so rendering code can loop over each kind without null checks. The shorter constructor builds
 * pages without charts or heads.
 */
package br.com.welsatia.modules.ui.menu;

import java.util.List;

public record MenuPage(
        String id,
        String title,
        List<MenuLine> lines,
        List<MenuText> texts,
        List<MenuChart> charts,
        List<MenuImage> images,
        List<MenuItem> items,
        List<MenuHead> heads,
        List<MenuPlayer> players,
        List<MenuEntity> entities,
        List<MenuInput> inputs,
        List<MenuSelect> selects,
        List<MenuButton> buttons,
        List<MenuGroup> groups,
        List<MenuTable> tables,
        List<MenuObject> objects
) {
    /**
     * Charts and heads are passed as null here, which chartsOrEmpty and headsOrEmpty then report
     * as empty lists. The remaining arguments keep their order in the canonical constructor.
     */
    public MenuPage(
            String id,
            String title,
            List<MenuLine> lines,
            List<MenuText> texts,
            List<MenuImage> images,
            List<MenuItem> items,
            List<MenuPlayer> players,
            List<MenuEntity> entities,
            List<MenuInput> inputs,
            List<MenuSelect> selects,
            List<MenuButton> buttons,
            List<MenuGroup> groups,
            List<MenuTable> tables,
            List<MenuObject> objects
    ) {
        this(id, title, lines, texts, null, images, items, null, players, entities, inputs, selects, buttons, groups, tables, objects);
    }

    /**
     * List.of() is unmodifiable, so a caller that adds to the returned list fails when the field
     * was null. A non-null list is returned as is, not copied.
     */
    public List<MenuText> textsOrEmpty() {
        return texts == null ? List.of() : texts;
    }

    public List<MenuLine> linesOrEmpty() {
        return lines == null ? List.of() : lines;
    }

    public List<MenuImage> imagesOrEmpty() {
        return images == null ? List.of() : images;
    }

    public List<MenuItem> itemsOrEmpty() {
        return items == null ? List.of() : items;
    }

    public List<MenuHead> headsOrEmpty() {
        return heads == null ? List.of() : heads;
    }

    public List<MenuPlayer> playersOrEmpty() {
        return players == null ? List.of() : players;
    }

    public List<MenuEntity> entitiesOrEmpty() {
        return entities == null ? List.of() : entities;
    }

    public List<MenuInput> inputsOrEmpty() {
        return inputs == null ? List.of() : inputs;
    }

    public List<MenuSelect> selectsOrEmpty() {
        return selects == null ? List.of() : selects;
    }

    public List<MenuButton> buttonsOrEmpty() {
        return buttons == null ? List.of() : buttons;
    }

    public List<MenuGroup> groupsOrEmpty() {
        return groups == null ? List.of() : groups;
    }

    public List<MenuTable> tablesOrEmpty() {
        return tables == null ? List.of() : tables;
    }

    public List<MenuChart> chartsOrEmpty() {
        return charts == null ? List.of() : charts;
    }

    /**
     * Objects carry their own nested element lists, each resolved the same way through
     * MenuObject's accessors.
     */
    public List<MenuObject> objectsOrEmpty() {
        return objects == null ? List.of() : objects;
    }
}
