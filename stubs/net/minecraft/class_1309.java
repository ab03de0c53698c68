// Stand-in for Minecraft's LivingEntity (class_1309): body and head yaw, swing time and limb animation.
package net.minecraft;

public class class_1309 extends class_1297 {
    public float field_6283;
    public float field_6241;
    public int field_6279;
    public final class_8080 field_42108 = new class_8080();

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5636(float bodyYaw) {
        field_6283 = bodyYaw;
    }

    @Override
    public void method_5847(float headYaw) {
        field_6241 = headYaw;
    }
}
