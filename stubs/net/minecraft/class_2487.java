// Stand-in for Minecraft's NbtCompound (class_2487): named tags (strings, numbers, lists, compounds).
package net.minecraft;

import java.util.LinkedHashMap;

public class class_2487 extends LinkedHashMap<String, Object> {
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        forEach((key, value) -> text.append(text.length() > 1 ? "," : "").append(key).append(':')
                .append(value instanceof String string ? '"' + string + '"' : value));
        return text.append('}').toString();
    }
}
