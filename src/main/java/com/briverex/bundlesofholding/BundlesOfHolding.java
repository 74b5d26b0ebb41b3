/*
 * Holds the mod id and shared logger; init() loads the config first and then logs the platform
 * name reported by Services.
 */
package com.briverex.bundlesofholding;

import com.briverex.bundlesofholding.config.BundlesConfig;
import com.briverex.bundlesofholding.platform.Services;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loader-agnostic common entry point for Bundles of Holding. Platform
 * detection lives in {@link Services}.
 */
public final class BundlesOfHolding {
    public static final String MOD_ID = "bundlesofholding";
    public static final Logger LOGGER = LoggerFactory.getLogger("BundlesOfHolding");

    private BundlesOfHolding() {
    }

    public static void init() {
        BundlesConfig.load();
        LOGGER.info("Bundles of Holding initialized on {}", Services.PLATFORM.getPlatformName());
    }

    /**
     * Puts the path under the mod's namespace, so id("x") gives bundlesofholding:x.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
