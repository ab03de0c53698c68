package br.com.welsatia.modules.ui.client.screen;

final class ColorParser {
    private ColorParser() {
    }

    /**
     * Reads "#RRGGBB" as opaque or "#AARRGGBB"; the '#' may be left out. Null, blank or malformed
     * input gives the fallback. For example, "#3BAFDA" gives 0xFF3BAFDA and "#803BAFDA" 0x803BAFDA.
     */
    static int parse(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        String hex = value.trim().startsWith("#") ? value.trim().substring(1) : value.trim();
        if (!hex.matches("[0-9a-fA-F]{6}([0-9a-fA-F]{2})?")) {
            return fallback;
        }
        int color = (int) Long.parseLong(hex, 16);
        return hex.length() == 6 ? 0xFF000000 | color : color;
    }
}
