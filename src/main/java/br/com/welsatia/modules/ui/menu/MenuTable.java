/*
 * Record for a table with headers and either plain string rows or cell rows, plus colors,
 * per-column alignments and widths, and display flags. Accessors turn null lists into empty ones
 * and fill unset sizes and flags with defaults, so callers read resolved values only.
 */
package br.com.welsatia.modules.ui.menu;

import java.util.List;

public record MenuTable(
        String id,
        int x,
        int y,
        int width,
        int height,
        List<String> headers,
        List<List<String>> rows,
        List<List<MenuTableCell>> cells,
        List<String> alignments,
        List<Integer> columnWidths,
        Integer rowHeight,
        String color,
        String headerColor,
        String rowColor,
        String alternateRowColor,
        String textColor,
        Float textScale,
        Boolean showHeader,
        Boolean showGrid,
        MenuBorder border,
        MenuHover hover
) {
    /**
     * Shorter form leaves cells, column widths, row colors, text color, text scale and the header
     * and grid flags null, so those take their defaults.
     */
    public MenuTable(
            String id,
            int x,
            int y,
            int width,
            int height,
            List<String> headers,
            List<List<String>> rows,
            List<String> alignments,
            Integer rowHeight,
            String color,
            String headerColor,
            MenuBorder border,
            MenuHover hover
    ) {
        this(id, x, y, width, height, headers, rows, null, alignments, null, rowHeight, color, headerColor, null, null, null, null, null, null, border, hover);
    }

    public List<String> headersOrEmpty() {
        return headers == null ? List.of() : headers;
    }

    public List<List<String>> rowsOrEmpty() {
        return rows == null ? List.of() : rows;
    }

    public List<List<MenuTableCell>> cellsOrEmpty() {
        return cells == null ? List.of() : cells;
    }

    public List<Integer> columnWidthsOrEmpty() {
        return columnWidths == null ? List.of() : columnWidths;
    }

    public int rowHeightOrDefault() {
        // Rows default to 14 pixels high and are never below 1.
        return rowHeight == null ? 14 : Math.max(rowHeight, 1);
    }

    public float textScaleOrDefault() {
        // Text scale defaults to 1 and cannot drop below 0.5.
        return textScale == null ? 1f : Math.max(textScale, 0.5f);
    }

    public boolean showHeaderOrDefault() {
        // The header is shown unless showHeader is set to false, and the grid likewise.
        return showHeader == null || showHeader;
    }

    public boolean showGridOrDefault() {
        return showGrid == null || showGrid;
    }

    public String alignmentFor(int index) {
        // Any index outside the alignment list, including a negative one, gives left. An in-range
        // entry is returned as stored, even if it is null.
        if (alignments == null || index < 0 || index >= alignments.size()) return "left";
        return alignments.get(index);
    }
}
