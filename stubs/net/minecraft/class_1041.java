// Stand-in for Minecraft's Window (class_1041): its handle and scaled size, which the host sets.
package net.minecraft;

public class class_1041 {
    private int scaledWidth = 480;
    private int scaledHeight = 270;

    public long method_4490() {
        return 1L;
    }

    public int method_4486() {
        return scaledWidth;
    }

    public int method_4502() {
        return scaledHeight;
    }

    public void setScaledSize(int width, int height) {
        scaledWidth = width;
        scaledHeight = height;
    }
}
