package com.briverex.bundlesofholding.platform;

import java.util.ServiceLoader;

/**
 * Finds the loader-specific implementations with {@link ServiceLoader}. Each loader's build
 * registers its own {@link IPlatformHelper} in META-INF/services, so exactly one is found.
 */
public final class Services {
    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);

    private Services() {
    }

    private static <T> T load(Class<T> type) {
        return ServiceLoader.load(type, Services.class.getClassLoader()).findFirst()
                .orElseThrow(() -> new IllegalStateException("No " + type.getName() + " registered for this loader"));
    }
}
