package br.com.welsatia.modules.ui.client.screen;

import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_310;

final class ClientTextureResolver {
    private ClientTextureResolver() {
    }

    /**
     * Takes "namespace:path" or a bare path in the minecraft namespace, and adds the "textures/"
     * prefix and ".png" suffix when missing, so "item/diamond" names
     * "minecraft:textures/item/diamond.png". Empty when the id is invalid or no such texture is among
     * the client's resources.
     */
    static Optional<class_2960> resolve(String texture) {
        if (texture == null || texture.isBlank()) {
            return Optional.empty();
        }
        class_2960 id = class_2960.method_12829(texture.trim());
        if (id == null) {
            return Optional.empty();
        }
        String path = id.method_12832().startsWith("textures/") ? id.method_12832() : "textures/" + id.method_12832();
        class_2960 resolved = class_2960.method_60655(id.method_12836(), path.endsWith(".png") ? path : path + ".png");
        return class_310.method_1551().method_1478().method_14486(resolved).map(resource -> resolved);
    }
}
