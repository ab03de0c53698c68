/*
 * Record for a rendered player model with size, rotation, animation and mouse-follow options, and
 * visibility conditions. Its accessors fill unset options with defaults.
 */
package br.com.welsatia.modules.ui.menu;

import java.util.List;

public record MenuPlayer(
        String id,
        String name,
        String uuid,
        Boolean self,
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
        String visibleIf,
        String hiddenIf,
        MenuRequirementGroup view_requirements,
        MenuBorder border,
        MenuHover hover,
        List<String> tooltip
) {
    public int scaleOrDefault() {
        // Without a scale the model fills half the smaller side, so a 60 by 80 box gives 30. An
        // explicit scale is kept at 1 or more.
        return scale == null ? Math.min(width, height) / 2 : Math.max(scale, 1);
    }

    public float yawOrDefault() {
        return yaw == null ? 25f : yaw;
    }

    public float pitchOrDefault() {
        return pitch == null ? 0f : pitch;
    }

    public boolean animatedOrDefault() {
        return Boolean.TRUE.equals(animated);
    }

    public boolean followMouseOrDefault() {
        // Mouse following and self default to true when unset, while animation defaults to false.
        return followMouse == null || followMouse;
    }

    public float rotationSpeedOrDefault() {
        return rotationSpeed == null ? 0f : rotationSpeed;
    }

    public boolean selfOrDefault() {
        return self == null || self;
    }

    /**
     * Shown only when MenuCondition passes for visibleIf with fallback true, fails for hiddenIf
     * with fallback false, and passes for the view requirements.
     */
    public boolean visibleOrDefault() {
        return MenuCondition.test(visibleIf, true)
                && !MenuCondition.test(hiddenIf, false)
                && MenuCondition.test(view_requirements);
    }

    public List<String> tooltipOrEmpty() {
        if (tooltip != null) return tooltip;
        return hover == null ? List.of() : hover.textOrEmpty();
    }
}
