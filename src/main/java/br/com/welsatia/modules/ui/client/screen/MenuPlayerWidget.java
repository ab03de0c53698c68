/*
 * Draws a chosen player's model inside a fixed box, then a border and a hover tooltip. The model
 * can spin over time and turn toward the mouse. player() picks the entity. It returns the local
 * player when self is set and no name or UUID is given. Otherwise it searches the world's players
 * by UUID or by case-insensitive name, and falls back to the local player only when self is set.
 * The live entity's angles are overwritten just for the draw and then restored, so the game never
 * sees the temporary pose.
 */
package br.com.welsatia.modules.ui.client.screen;

import br.com.welsatia.modules.ui.menu.MenuPlayer;

import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4068;
import net.minecraft.class_490;
import net.minecraft.class_742;

public class MenuPlayerWidget implements class_4068 {

    private final int x;
    private final int y;
    private final MenuPlayer config;

    public MenuPlayerWidget(int x, int y, MenuPlayer config) {
        this.x = x;
        this.y = y;
        this.config = config;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // A hidden config draws nothing at all, including the border and the tooltip.
        if (!this.config.visibleOrDefault()) {
            return;
        }

        class_1309 player = player();
        // player() returns null when there is no world or local player, or when no player matches
        // and self is off.
        if (player == null) {
            return;
        }

        // With yaw 20, animation on, field_6012 at 100 and rotation speed 2, this gives 20 + 100 *
        // 2 = 220.
        float yaw = this.config.yawOrDefault()
                + (this.config.animatedOrDefault() ? player.field_6012 * this.config.rotationSpeedOrDefault() : 0.0F);
        float followX = 0.0F;
        float followY = 0.0F;
        if (this.config.followMouseOrDefault()) {
            float centerX = this.x + this.config.width() / 2.0F;
            float centerY = this.y + this.config.height() / 2.0F;
            // The mouse offset is scaled against the box size and clamped. With a box at x 0 and
            // width 100, a mouse at 10 gives (50 - 10) / 100 * 48 = 19.2. Max(width, 1) avoids
            // dividing by zero when the width is zero.
            followX = clamp((centerX - mouseX) / Math.max(this.config.width(), 1) * 48.0F, -32.0F, 32.0F);
            followY = clamp((centerY - mouseY) / Math.max(this.config.height(), 1) * 36.0F, -24.0F, 24.0F);
        }

        // The angles are captured before they are changed, and the finally block restores them
        // even if the draw throws.
        EntityPoseSnapshot snapshot = EntityPoseSnapshot.capture(player);
        try {
            player.method_36456(yaw);
            player.method_5636(yaw);
            // Only the head gets the follow offset on top of the body yaw, so the head turns
            // further than the body.
            player.method_5847(yaw + followX);
            player.method_36457(this.config.pitchOrDefault() + followY);
            // The draw turns the player from the box centre toward a mouse position, so the offset
            // is passed as the point that far from the centre.
            class_490.method_2486(context, this.x, this.y, this.x + this.config.width(), this.y + this.config.height(),
                    this.config.scaleOrDefault(), 1.0F, this.x + this.config.width() / 2.0F - followX,
                    this.y + this.config.height() / 2.0F - followY, player);
        } finally {
            snapshot.restore(player);
        }

        // The border and tooltip use the box rather than the model. The tooltip is only queued
        // here and drawn later when the frame's tooltip is flushed.
        UiRenderUtils.drawBorder(context, this.x, this.y, this.config.width(), this.config.height(), this.config.border(),
                0x993BAFDA);
        if (UiRenderUtils.contains(this.x, this.y, this.config.width(), this.config.height(), mouseX, mouseY)) {
            UiRenderUtils.drawTooltip(context, this.config.tooltipOrEmpty(), mouseX, mouseY);
        }
    }

    private class_1309 player() {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null) {
            return null;
        }
        // The local player is taken directly only when self is set and no name or UUID is given.
        if (this.config.selfOrDefault() && isBlank(this.config.name()) && isBlank(this.config.uuid())) {
            return client.field_1724;
        }

        // A missing or malformed UUID becomes null, so only the name comparison can match.
        UUID uuid = parseUuid(this.config.uuid());
        String name = this.config.name() == null ? "" : this.config.name().trim();
        // Players are checked in list order, and the first one matching either the UUID or the
        // name wins.
        for (class_742 player : client.field_1687.method_18456()) {
            if (uuid != null && player.method_5667().equals(uuid)) {
                return player;
            }
            if (!name.isBlank() && player.method_5477().getString().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return this.config.selfOrDefault() ? client.field_1724 : null;
    }

    private static boolean isBlank(String value) {
        return value == null || value.isBlank();
    }

    /**
     * Trims the value and returns null instead of throwing when the text is not a valid UUID.
     */
    static UUID parseUuid(String value) {
        if (value == null || value.isBlank()) {
            return null;
        }
        try {
            return UUID.fromString(value.trim());
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Holds the four angles that the draw overwrites, so restore() can put back exactly what
     * capture() read.
     */
    private record EntityPoseSnapshot(float yaw, float bodyYaw, float headYaw, float pitch) {
        static EntityPoseSnapshot capture(class_1309 entity) {
            return new EntityPoseSnapshot(entity.method_36454(), entity.field_6283, entity.field_6241, entity.method_36455());
        }

        void restore(class_1309 entity) {
            entity.method_36456(this.yaw);
            entity.method_5636(this.bodyYaw);
            entity.method_5847(this.headYaw);
            entity.method_36457(this.pitch);
        }
    }
}
