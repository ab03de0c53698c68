package br.com.welsatia.mixin;

import br.com.welsatia.modules.offlinehead.client.OfflineHeadClientModule;

import net.minecraft.class_2535;
import net.minecraft.class_355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The player list draws heads when the connection is encrypted; that flag goes through the offline
 * head config, so an offline-mode server's list shows heads too.
 */
@Mixin(class_355.class)
public abstract class PlayerListHudMixin {
    @Redirect(method = "method_1919", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_2535;method_10771()Z"))
    private boolean welsatia$forcePlayerListHeads(class_2535 connection) {
        return OfflineHeadClientModule.shouldForcePlayerListHeads(connection.method_10771());
    }
}
