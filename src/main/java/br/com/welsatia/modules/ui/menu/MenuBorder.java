package br.com.welsatia.modules.ui.menu;

public record MenuBorder(
        Boolean enabled,
        String color,
        Integer thickness
) {
    /**
     * An unset flag takes the caller's fallback.
     */
    public boolean enabledOrDefault(boolean fallback) {
        return enabled == null ? fallback : enabled;
    }

    /**
     * Thickness defaults to 1 and is at least 1.
     */
    public int thicknessOrDefault() {
        return thickness == null ? 1 : Math.max(thickness, 1);
    }
}
