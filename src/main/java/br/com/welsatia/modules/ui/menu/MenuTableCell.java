/*
 * Record for one table cell that may show text, an item or a player icon, and that carries click
 * commands per mouse button. Its OrDefault methods take a caller-supplied fallback for unset
 * alignment, scale and icon size.
 */
package br.com.welsatia.modules.ui.menu;

import java.util.List;
import java.util.Locale;

public record MenuTableCell(
        String id,
        String text,
        String color,
        String background,
        String align,
        Float scale,
        String item,
        String player,
        String uuid,
        Integer iconSize,
        Boolean useOnlineSkin,
        List<String> tooltip,
        Integer cooldownMillis,
        List<String> click_commands,
        List<String> left_click_commands,
        List<String> right_click_commands,
        List<String> middle_click_commands,
        List<String> any_click_commands
) {
    public String textOrDefault() {
        return text == null ? "" : text;
    }

    public String alignOrDefault(String fallback) {
        return align == null || align.isBlank() ? fallback : align;
    }

    public float scaleOrDefault(float fallback) {
        return scale == null ? fallback : Math.max(scale, 0.5f);
    }

    public int iconSizeOrDefault(int fallback) {
        return iconSize == null ? fallback : Math.max(iconSize, 1);
    }

    public boolean useOnlineSkinOrDefault() {
        // Online skin use is on unless it is set to false.
        return useOnlineSkin == null || useOnlineSkin;
    }

    public List<String> tooltipOrEmpty() {
        return tooltip == null ? List.of() : tooltip;
    }

    public List<String> commandsFor(String clickType) {
        // The click type is matched case-insensitively; null and any name other than right or
        // middle select the left-click list.
        List<String> specific = switch (clickType == null ? "left" : clickType.toLowerCase(Locale.ROOT)) {
            case "right" -> right_click_commands;
            case "middle" -> middle_click_commands;
            default -> left_click_commands;
        };
        // Resolution order is the button-specific list if non-empty, then any_click_commands if
        // non-empty, then click_commands. For example, a right click with no right list but an any
        // list runs the any list.
        if (specific != null && !specific.isEmpty()) return specific;
        if (any_click_commands != null && !any_click_commands.isEmpty()) return any_click_commands;
        return click_commands == null ? List.of() : click_commands;
    }
}
