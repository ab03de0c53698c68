// Stand-in for Minecraft's LimbAnimator (class_8080): limb swing speed.
package net.minecraft;

public final class class_8080 {
    private float speed;

    public void method_48568(float speed, float multiplier) {
        this.speed += (Math.min(speed * multiplier, 1.0F) - this.speed) * 0.4F;
    }

    public void method_48567(float speed) {
        this.speed = speed;
    }
}
