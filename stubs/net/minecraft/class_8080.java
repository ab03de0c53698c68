// Stand-in for Minecraft's LimbAnimator (class_8080): the limb animation calls, which do nothing here.
package net.minecraft;

public final class class_8080 {
    public void method_48568(float speed, float multiplier) {
    }

    public void method_48567(float speed) {
    }
}
