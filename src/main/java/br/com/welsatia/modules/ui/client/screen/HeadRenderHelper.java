package br.com.welsatia.modules.ui.client.screen;

import com.mojang.authlib.properties.PropertyMap;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

final class HeadRenderHelper {
    private HeadRenderHelper() {
    }

    /**
     * Gives a player head its owner; other stacks, and a blank owner with no valid uuid, are left as
     * they are. With the online skin the game completes the profile by looking the owner up. Without
     * it a name is needed: the profile gets the offline-mode uuid of that name unless a uuid is set,
     * and a profile with both a name and an id is complete, so no lookup happens.
     */
    static void applyHeadProfile(class_1799 stack, String owner, String uuid, boolean useOnlineSkin) {
        if (!stack.method_31574(class_1802.field_8575)) {
            return;
        }
        String name = owner == null || owner.isBlank() ? null : owner.trim();
        UUID id = MenuPlayerWidget.parseUuid(uuid);
        if (!useOnlineSkin && name != null && id == null) {
            id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }
        if (name == null && (id == null || !useOnlineSkin)) {
            return;
        }
        stack.method_57379(class_9334.field_49617, new class_9296(Optional.ofNullable(name), Optional.ofNullable(id), new PropertyMap()));
    }
}
