// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the connection and its registries.
package net.minecraft;

public class class_634 {
    private final class_2535 connection;
    private final class_5455 registries = new class_5455() {
    };

    public class_634(class_2535 connection) {
        this.connection = connection;
    }

    public class_5455 method_29091() {
        return registries;
    }

    public class_2535 method_48296() {
        return connection;
    }
}
