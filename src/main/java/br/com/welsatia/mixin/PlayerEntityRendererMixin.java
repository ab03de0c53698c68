/*
 * Hooks two player renderer methods into the nametag module. After method_4215 finishes, the
 * synced nametag is drawn with the same matrices and consumers; at the start of method_4213, the
 * vanilla label drawing is cancelled whenever NametagRenderer.shouldHideVanillaLabel is true for
 * that player.
 */
package br.com.welsatia.mixin;

import br.com.welsatia.modules.nametag.client.NametagRenderer;

import net.minecraft.class_1007;
import net.minecraft.class_2561;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the synced nametag while a player is rendered, and skips the vanilla name label where the
 * nametag module says so.
 */
@Mixin(class_1007.class)
public abstract class PlayerEntityRendererMixin {
    /**
     * TAIL runs after the renderer's own drawing, so the nametag is drawn last.
     */
    @Inject(method = "method_4215", at = @At("TAIL"))
    private void welsatia$renderNametag(class_742 player, float yaw, float tickDelta, class_4587 matrices,
            class_4597 consumers, int light, CallbackInfo callback) {
        NametagRenderer.renderTextDisplayForPlayer(player, matrices, consumers);
    }

    /**
     * HEAD plus cancel skips the whole method, so nothing of the vanilla label is drawn.
     */
    @Inject(method = "method_4213", at = @At("HEAD"), cancellable = true)
    private void welsatia$hideVanillaLabel(class_742 player, class_2561 text, class_4587 matrices, class_4597 consumers,
            int light, float tickDelta, CallbackInfo callback) {
        if (NametagRenderer.shouldHideVanillaLabel(player)) {
            callback.cancel();
        }
    }
}
