// Stand-in for Minecraft's InventoryScreen (class_490): drawing an entity in a box is recorded,
// with the mouse's offset from the box centre that the game turns the entity toward.
package net.minecraft;

public final class class_490 {
    private class_490() {
    }

    public static void method_2486(class_332 context, int x1, int y1, int x2, int y2, int size, float yOffset,
            float mouseX, float mouseY, class_1309 entity) {
        context.record("entity", x1, y1, x2, y2, entity + " size " + size + " yaw " + entity.method_36454()
                + String.format(" look %.1f,%.1f", (x1 + x2) / 2.0F - mouseX, (y1 + y2) / 2.0F - mouseY));
    }
}
