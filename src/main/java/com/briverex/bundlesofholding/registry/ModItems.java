/*
 * Defines the mod's Bundle of Holding item once, when the class loads, as a BundleOfHoldingItem
 * that stacks to one, resists fire and has rare rarity. Its item resource key is built from
 * BundlesOfHolding.id with the path "bundle_of_holding" and is set on the properties before the
 * item is constructed.
 */
package com.briverex.bundlesofholding.registry;

import com.briverex.bundlesofholding.BundlesOfHolding;
import com.briverex.bundlesofholding.item.BundleOfHoldingItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * The mod's item registrations.
 */
public final class ModItems {

    /** Registry path of {@link #BUNDLE_OF_HOLDING}. */
    public static final String BUNDLE_OF_HOLDING_ID = "bundle_of_holding";

    /**
     * The Bundle of Holding: a single-stack, fire-resistant, rare item.
     */
    public static final BundleOfHoldingItem BUNDLE_OF_HOLDING = new BundleOfHoldingItem(
            new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM, BundlesOfHolding.id(BUNDLE_OF_HOLDING_ID)))
                    .stacksTo(1)
                    .fireResistant()
                    .rarity(Rarity.RARE));

    /**
     * The private constructor keeps this constants-only holder from being instantiated.
     */
    private ModItems() {
    }
}
