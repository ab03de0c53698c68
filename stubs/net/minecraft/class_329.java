// Stand-in for Minecraft's InGameHud (class_329): holds the boss bar HUD.
package net.minecraft;

public class class_329 {
    private final class_337 bossBarHud = new class_337();

    public class_337 method_1740() {
        return bossBarHud;
    }
}
