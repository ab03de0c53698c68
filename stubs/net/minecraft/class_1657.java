// Stand-in for Minecraft's PlayerEntity (class_1657): a named player with a fixed id.
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_1309 {
    private final String name;

    public class_1657(class_1937 world, UUID uuid, String name) {
        super(null, world);
        this.name = name;
        method_5826(uuid);
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }
}
