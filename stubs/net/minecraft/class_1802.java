// Stand-in for Minecraft's Items (class_1802): the player head item.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8575 = class_7923.field_41178.method_17966(class_2960.method_60655("minecraft", "player_head")).orElseThrow();

    private class_1802() {
    }
}
