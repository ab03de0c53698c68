/*
 * Record for a dropdown select with options. initialValue picks the starting value, and labelFor
 * maps a chosen value back to the label to display. Options are compared by valueOrLabel, so an
 * option without a value is matched by its label.
 */
package br.com.welsatia.modules.ui.menu;

import java.util.List;

public record MenuSelect(
        String id,
        String value,
        String text,
        int x,
        int y,
        int width,
        int height,
        String color,
        String hoverColor,
        MenuBorder border,
        MenuHover hover,
        List<MenuSelectOption> options,
        List<String> tooltip,
        Integer filterDelayMillis,
        Integer filter_delay_millis
) {
    /**
     * Shorter form leaves both filter delay fields null, so the delay falls back to 350 ms.
     */
    public MenuSelect(
            String id,
            String value,
            String text,
            int x,
            int y,
            int width,
            int height,
            String color,
            String hoverColor,
            MenuBorder border,
            MenuHover hover,
            List<MenuSelectOption> options,
            List<String> tooltip
    ) {
        this(id, value, text, x, y, width, height, color, hoverColor, border, hover, options, tooltip, null, null);
    }

    public List<MenuSelectOption> optionsOrEmpty() {
        return options == null ? List.of() : options;
    }

    public String initialValue() {
        if (value != null && !value.isBlank()) return value;
        // With no explicit value, the first option's value is used, or its label if the value is
        // blank. With no options the result is an empty string.
        if (!optionsOrEmpty().isEmpty()) return optionsOrEmpty().getFirst().valueOrLabel();
        return "";
    }

    public String labelFor(String selectedValue) {
        for (MenuSelectOption option : optionsOrEmpty()) {
            if (option.valueOrLabel().equals(selectedValue)) return option.labelOrValue();
        }
        // When no option matches, the select's text is shown if set, otherwise the raw value
        // itself.
        return text == null || text.isBlank() ? selectedValue : text;
    }

    public List<String> tooltipOrEmpty() {
        if (tooltip != null) return tooltip;
        return hover == null ? List.of() : hover.textOrEmpty();
    }

    public int filterDelayMillisOrDefault() {
        // The camel-case field wins over the snake-case one. The result is clamped to 50–5000, so
        // 10 becomes 50 and 9000 becomes 5000.
        Integer value = filterDelayMillis != null ? filterDelayMillis : filter_delay_millis;
        return value == null ? 350 : Math.max(50, Math.min(value, 5000));
    }

    public record MenuSelectOption(String label, String value) {
        public String labelOrValue() {
            return label == null || label.isBlank() ? valueOrLabel() : label;
        }

        public String valueOrLabel() {
            // A blank value falls back to the label, and a null label to an empty string.
            return value == null || value.isBlank() ? label == null ? "" : label : value;
        }
    }
}
