// Stand-in for Minecraft's MinecraftClient (class_310): the one client, its world, player, screen,
// options, window and managers; tasks given to execute run at once.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705 = new class_329();
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    private final class_1041 window = new class_1041();
    private final class_1144 soundManager = new class_1144();
    private final class_3300 resourceManager = new class_3300();
    private final class_898 entityRenderDispatcher = new class_898();
    private class_634 networkHandler;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        // Always runs the task at once on the calling thread, whereas Minecraft does so only on
        // the render thread and queues tasks sent from other threads.
        task.run();
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public void setNetworkHandler(class_634 networkHandler) {
        this.networkHandler = networkHandler;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }
}
