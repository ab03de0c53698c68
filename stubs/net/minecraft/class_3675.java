// Stand-in for Minecraft's InputUtil (class_3675): which keys are held, as the host sets them.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_3675 {
    public static final Set<Integer> PRESSED = new HashSet<>();

    private class_3675() {
    }

    public static boolean method_15987(long handle, int key) {
        return PRESSED.contains(key);
    }
}
