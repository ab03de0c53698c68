// Stand-in for Minecraft's DataComponentTypes (class_9334): the profile component of player heads.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9296> field_49617 = new class_9331<>("profile");

    private class_9334() {
    }
}
