// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and its data components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);
    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();
    private int count;

    public class_1799(class_1792 item) {
        this.item = item;
        this.count = item == null ? 0 : 1;
    }

    public boolean method_7960() {
        // A stack is empty here when its item is null or its count is at most zero, whereas
        // Minecraft also treats a stack of the air item as empty.
        return item == null || count <= 0;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public int method_7947() {
        return count;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : item + " x" + count + (components.isEmpty() ? "" : " " + components);
    }
}
