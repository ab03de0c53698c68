/*
 * Describes an entity drawn inside a menu: its type, NBT and aspects, its box, and its scale,
 * angles, animation, alignment and offsets. Each setting has a getter that supplies its default
 * when the JSON leaves it unset. Visibility combines the visibleIf and hiddenIf expressions with
 * the view requirement group through MenuCondition. The tooltip falls back to the hover's text.
 */
package br.com.welsatia.modules.ui.menu;

import java.util.List;

public record MenuEntity(
        String id,
        String type,
        String nbt,
        String aspects,
        int x,
        int y,
        int width,
        int height,
        Integer scale,
        Float yaw,
        Float pitch,
        Boolean animated,
        Float rotationSpeed,
        Boolean followMouse,
        String align,
        String verticalAlign,
        Boolean fit,
        Float offsetX,
        Float offsetY,
        String visibleIf,
        String hiddenIf,
        MenuRequirementGroup view_requirements,
        MenuBorder border,
        MenuHover hover,
        List<String> tooltip
) {
    /**
     * As for MenuPlayer: half the smaller side when unset, and at least 1 when set.
     */
    public int scaleOrDefault() {
        // For a 60 by 40 box, an unset scale gives 40 / 2 = 20, while a set scale of 0 or below
        // becomes 1.
        return scale == null ? Math.min(width, height) / 2 : Math.max(scale, 1);
    }

    public float yawOrDefault() {
        return yaw == null ? 25f : yaw;
    }

    public float pitchOrDefault() {
        return pitch == null ? 0f : pitch;
    }

    /**
     * Animation and fitting are off unless explicitly true, while followMouse defaults to true.
     */
    public boolean animatedOrDefault() {
        return Boolean.TRUE.equals(animated);
    }

    public boolean fitOrDefault() {
        return Boolean.TRUE.equals(fit);
    }

    public boolean followMouseOrDefault() {
        return followMouse == null || followMouse;
    }

    public float rotationSpeedOrDefault() {
        return rotationSpeed == null ? 0f : rotationSpeed;
    }

    public float offsetXOrDefault() {
        return offsetX == null ? 0f : offsetX;
    }

    public float offsetYOrDefault() {
        return offsetY == null ? 0f : offsetY;
    }

    public boolean visibleOrDefault() {
        // The entity is visible only when visibleIf holds (true if blank or not parseable),
        // hiddenIf does not hold (false if blank), and the group passes. A null group always
        // passes.
        return MenuCondition.test(visibleIf, true)
                && !MenuCondition.test(hiddenIf, false)
                && MenuCondition.test(view_requirements);
    }

    public List<String> tooltipOrEmpty() {
        // An explicit tooltip, even an empty one, wins over the hover's text. With neither, the
        // list is empty.
        if (tooltip != null) return tooltip;
        return hover == null ? List.of() : hover.textOrEmpty();
    }
}
