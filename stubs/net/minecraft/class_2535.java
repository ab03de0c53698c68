// Stand-in for Minecraft's ClientConnection (class_2535): whether the connection is encrypted
// (online-mode server) or not.
package net.minecraft;

public class class_2535 {
    private final boolean encrypted;

    public class_2535(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public boolean method_10771() {
        return encrypted;
    }
}
