// Stand-in for Minecraft's ProfileComponent (class_9296): the owner of a player head.
package net.minecraft;

import com.mojang.authlib.properties.PropertyMap;

import java.util.Optional;
import java.util.UUID;

public record class_9296(Optional<String> name, Optional<UUID> id, PropertyMap properties) {
    @Override
    public String toString() {
        return "owner " + name.orElse("?") + id.map(uuid -> " " + uuid).orElse("");
    }
}
