package com.briverex.bundlesofholding.neoforge;

import com.briverex.bundlesofholding.platform.IPlatformHelper;

import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

/**
 * NeoForge's platform details; the NeoForge build registers it for {@link
 * com.briverex.bundlesofholding.platform.Services}.
 */
public final class NeoForgePlatformHelper implements IPlatformHelper {
    @Override
    public String getPlatformName() {
        return "NeoForge";
    }

    @Override
    public Path getConfigDir() {
        return FMLPaths.CONFIGDIR.get();
    }
}
