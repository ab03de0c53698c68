/*
 * Client entry point that starts four client modules one after another in a fixed order: UI,
 * nametag, offline head, then overlay, each through its static initialize method.
 */
package br.com.welsatia;

import br.com.welsatia.modules.nametag.client.NametagClientModule;
import br.com.welsatia.modules.offlinehead.client.OfflineHeadClientModule;
import br.com.welsatia.modules.overlay.client.OverlayClientModule;
import br.com.welsatia.modules.ui.client.UiClientModule;

import net.fabricmc.api.ClientModInitializer;

public class WelsaTiaClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        UiClientModule.initialize();
        NametagClientModule.initialize();
        OfflineHeadClientModule.initialize();
        OverlayClientModule.initialize();
    }
}
