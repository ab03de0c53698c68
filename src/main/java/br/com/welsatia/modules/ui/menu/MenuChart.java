package br.com.welsatia.modules.ui.menu;

import java.util.List;

/**
 * Values drawn as bars, one row each, with the label of the same index beside it.
 */
public record MenuChart(
        String id,
        int x,
        int y,
        int width,
        int height,
        List<String> labels,
        List<Double> values,
        String color
) {
    public List<String> labelsOrEmpty() {
        return labels == null ? List.of() : labels;
    }

    public List<Double> valuesOrEmpty() {
        return values == null ? List.of() : values;
    }
}
