// Stand-in for Minecraft's Item (class_1792): identified by its registry id.
package net.minecraft;

public class class_1792 {
    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }
}
