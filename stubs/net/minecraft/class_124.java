// Stand-in for Minecraft's Formatting (class_124): the colour and format codes 0-9, a-f, k-o and r.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Minecraft's enum, each code here has no name or colour value.
 */
public final class class_124 {
    private static final Map<Character, class_124> BY_CODE = new HashMap<>();
    public static final class_124 field_1070;

    static {
        for (char code : "0123456789abcdefklmnor".toCharArray()) {
            BY_CODE.put(code, new class_124(code));
        }
        field_1070 = BY_CODE.get('r');
    }

    private final char code;

    private class_124(char code) {
        this.code = code;
    }

    public static class_124 method_544(char code) {
        return BY_CODE.get(Character.toLowerCase(code));
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
