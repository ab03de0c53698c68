package br.com.welsatia.modules.ui.menu;

import java.util.List;

public record MenuInput(
        String id,
        String text,
        String placeholder,
        int x,
        int y,
        int width,
        int height,
        Integer maxLength,
        Boolean focused,
        Boolean submitOnEnter,
        Boolean filterOnType,
        String enterButton,
        String changeButton,
        Integer filterDelayMillis,
        Integer deleteFilterDelayMillis,
        Integer minSearchLength,
        MenuBorder border,
        MenuHover hover,
        List<String> tooltip
) {
    /**
     * Defaults to 32 characters, as a vanilla text field, and is at least 1.
     */
    public int maxLengthOrDefault() {
        return maxLength == null ? 32 : Math.max(maxLength, 1);
    }

    public String textOrDefault() {
        return text == null ? "" : text;
    }

    /**
     * Submitting and filtering are off unless explicitly true.
     */
    public boolean submitOnEnterOrDefault() {
        return Boolean.TRUE.equals(submitOnEnter);
    }

    public boolean filterOnTypeOrDefault() {
        return Boolean.TRUE.equals(filterOnType);
    }

    /**
     * A blank button id means no click is sent.
     */
    public String enterButtonOrDefault() {
        return enterButton == null ? "" : enterButton;
    }

    public String changeButtonOrDefault() {
        return changeButton == null ? "" : changeButton;
    }

    /**
     * 350 ms by default, clamped to 50..5000 ms as a select's delay.
     */
    public int filterDelayMillisOrDefault() {
        return filterDelayMillis == null ? 350 : Math.max(50, Math.min(filterDelayMillis, 5000));
    }

    /**
     * The delay after a deletion falls back to the typing delay.
     */
    public int deleteFilterDelayMillisOrDefault() {
        return deleteFilterDelayMillis == null ? filterDelayMillisOrDefault() : Math.max(50, Math.min(deleteFilterDelayMillis, 5000));
    }

    /**
     * Any text length filters by default.
     */
    public int minSearchLengthOrDefault() {
        return minSearchLength == null ? 1 : Math.max(minSearchLength, 0);
    }

    public List<String> tooltipOrEmpty() {
        if (tooltip != null) return tooltip;
        return hover == null ? List.of() : hover.textOrEmpty();
    }
}
