package com.briverex.bundlesofholding.platform;

import java.nio.file.Path;

/**
 * Abstracts the loader-specific details that the shared mod code relies on.
 */
public interface IPlatformHelper {
    /** Returns the name of the platform the mod is running on. */
    String getPlatformName();

    /** Returns the loader's configuration directory. */
    Path getConfigDir();
}
