package com.briverex.bundlesofholding.fabric.client;

import com.briverex.bundlesofholding.client.BundlesConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/** Exposes the config screen to Mod Menu (Fabric only). */
public class BundlesOfHoldingModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Mod Menu passes the parent screen to this constructor.
        return BundlesConfigScreen::new;
    }
}
