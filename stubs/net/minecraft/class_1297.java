// Stand-in for Minecraft's Entity (class_1297): id, name, rotation, age, NBT, sounds and an invisible
// flag that the host sets.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    public int field_6012;
    private final class_1299<?> type;
    private UUID uuid = UUID.randomUUID();
    private class_2487 nbt = new class_2487();
    private float yaw;
    private float pitch;
    private boolean invisible;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(String.valueOf(type));
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public void method_5636(float bodyYaw) {
    }

    public void method_5847(float headYaw) {
    }

    public boolean method_5767() {
        return invisible;
    }

    public void method_5648(boolean invisible) {
        this.invisible = invisible;
    }

    /**
     * Always 1.8 in this stub, unlike Minecraft, where the height comes from the entity's current
     * dimensions and differs by entity type.
     */
    public float method_17682() {
        return 1.8F;
    }

    /**
     * Only keeps the compound for toString, unlike Minecraft, which reads position, rotation and
     * other state out of it into the entity.
     */
    public void method_5651(class_2487 nbt) {
        this.nbt = nbt;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        class_310.method_1551().method_1483().play(sound + " volume " + volume + " pitch " + pitch);
    }

    @Override
    public String toString() {
        return method_5477().getString() + (nbt.isEmpty() ? "" : " " + nbt);
    }
}
