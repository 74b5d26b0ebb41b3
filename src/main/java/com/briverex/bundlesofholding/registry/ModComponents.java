package com.briverex.bundlesofholding.registry;

import com.briverex.bundlesofholding.item.BundleContents;

import net.minecraft.core.component.DataComponentType;

/**
 * Custom data component types for Bundles of Holding. The only one is {@link #CONTENTS}
 * — the bundle's contents, stored as a {@link BundleContents} value.
 */
public final class ModComponents {

    /** Registry path of {@link #CONTENTS}. */
    public static final String CONTENTS_ID = "contents";

    /**
     * The bundle's contents — see {@link BundleContents}. Persisted with its codec and
     * synchronized to clients with its stream codec.
     */
    public static final DataComponentType<BundleContents> CONTENTS = DataComponentType.<BundleContents>builder()
            .persistent(BundleContents.CODEC)
            .networkSynchronized(BundleContents.STREAM_CODEC)
            .build();

    /**
     * Only static constants live here, so the private constructor blocks instantiation. CONTENTS
     * is persistent, so changing its codec changes how already saved bundle contents are read
     * back.
     */
    private ModComponents() {
    }
}
