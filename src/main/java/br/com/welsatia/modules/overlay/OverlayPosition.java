/*
 * Lists nine anchor positions and parses free-form text into one of them, falling back to
 * TOP_CENTER for null, blank or unrecognised input.
 */
package br.com.welsatia.modules.overlay;

import java.util.Locale;

public enum OverlayPosition {
    TOP_LEFT,
    TOP_CENTER,
    TOP_RIGHT,
    CENTER_LEFT,
    CENTER,
    CENTER_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_CENTER,
    BOTTOM_RIGHT;

    public static OverlayPosition fromString(String raw) {
        if (raw == null || raw.isBlank()) {
            return TOP_CENTER;
        }

        String normalized = raw.trim().toUpperCase(Locale.ROOT).replace('-', '_').replace(' ', '_');
        // After normalising, MIDDLE spellings map to CENTER, so " top-middle " becomes TOP_MIDDLE
        // and then TOP_CENTER, and "middle left" becomes CENTER_LEFT.
        if ("TOP_MIDDLE".equals(normalized) || "BOTTOM_MIDDLE".equals(normalized) || "MIDDLE".equals(normalized)) {
            normalized = normalized.replace("MIDDLE", "CENTER");
        }
        if ("MIDDLE_LEFT".equals(normalized)) {
            normalized = "CENTER_LEFT";
        }
        if ("MIDDLE_RIGHT".equals(normalized)) {
            normalized = "CENTER_RIGHT";
        }

        try {
            return OverlayPosition.valueOf(normalized);
        } catch (IllegalArgumentException ignored) {
            return TOP_CENTER;
        }
    }
}
