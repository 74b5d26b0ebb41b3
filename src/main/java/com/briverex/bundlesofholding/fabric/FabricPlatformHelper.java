package com.briverex.bundlesofholding.fabric;

import com.briverex.bundlesofholding.platform.IPlatformHelper;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Fabric's platform details; the Fabric build registers it for {@link
 * com.briverex.bundlesofholding.platform.Services}.
 */
public final class FabricPlatformHelper implements IPlatformHelper {
    @Override
    public String getPlatformName() {
        return "Fabric";
    }

    @Override
    public Path getConfigDir() {
        return FabricLoader.getInstance().getConfigDir();
    }
}
