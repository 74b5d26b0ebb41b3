package com.briverex.bundlesofholding.trade;

import com.briverex.bundlesofholding.config.BundlesConfig;
import com.briverex.bundlesofholding.registry.ModItems;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_3218;
import net.minecraft.class_3853;
import net.minecraft.class_5819;
import net.minecraft.class_9306;

import org.jetbrains.annotations.Nullable;

/**
 * Injects the Bundle of Holding into villager and wandering trader trade tables by wrapping each
 * vanilla trade listing.
 * <p>
 * A small fixed per-slot chance for the rare bundle offer is rolled each time a wrapped listing
 * generates an offer, provided the matching trade type is enabled in the config.
 */
public final class BundleTrades {
    /**
     * Chance that a villager offer slot is replaced by the bundle offer each time an offer is
     * generated.
     *
     * <p>Default: {@code 0.005F}, or {@code 0.5%}.
     */
    public static final float VILLAGER_CHANCE_PER_SLOT = 0.005F;

    /**
     * Chance that a wandering trader offer slot contains the bundle offer.
     *
     * <p>Default: {@code 0.01F}, or {@code 1.0%}.
     */
    public static final float WANDERING_TRADER_CHANCE_PER_SLOT = 0.01F;

    /** Inclusive lower bound for the emerald price range. */
    public static final int MIN_EMERALD_PRICE = 32;

    /** Inclusive upper bound for the emerald price range. */
    public static final int MAX_EMERALD_PRICE = 48;

    private BundleTrades() {
    }

    /**
     * Builds the rare Bundle of Holding offer: 32–48 emeralds for one Bundle of Holding.
     *
     * @param source the random source used to pick the price
     * @return the offer for one bundle slot in emerald payment
     */
    public static class_1914 createOffer(class_5819 source) {
        // The +1 makes the bound 17, so with an exclusive-bound draw the price spans 32 to 48
        // inclusive.
        int cost = MIN_EMERALD_PRICE + source.method_43048(MAX_EMERALD_PRICE - MIN_EMERALD_PRICE + 1);
        return new class_1914(new class_9306(class_1802.field_8687, cost), new class_1799(ModItems.BUNDLE_OF_HOLDING), 1, 5, 0.05F);
    }

    /**
     * Wraps every listing in a list in place.
     *
     * @param offers mutable list of vanilla listings to adapt in place; {@code null} is ignored
     * @param wanderingTrader whether the offer is being generated for a wandering trader
     */
    public static void wrapAll(@Nullable List<class_3853.class_1652> offers, boolean wanderingTrader) {
        if (offers == null) return;

        // Replaces each element by index, so list size and order are kept and the list must
        // support set.
        for (int i = 0; i < offers.size(); i++) {
            offers.set(i, wrap(offers.get(i), wanderingTrader));
        }
    }

    /**
     * Wraps every offer slot in a non-null listing array.
     *
     * @param offers mutable vanilla listing array to adapt in place; {@code null} is ignored
     * @param wanderingTrader whether the offer is being generated for a wandering trader
     */
    public static void wrapArray(@Nullable class_3853.class_1652[] offers, boolean wanderingTrader) {
        if (offers == null) return;

        for (int i = 0; i < offers.length; i++) {
            offers[i] = wrap(offers[i], wanderingTrader);
        }
    }

    /**
     * Wraps the offers in the supplied trade level mapping, if that level exists.
     *
     * @param offersByLevel mutable map of listings by trade level; {@code null} is ignored
     * @param level trade level whose listings are wrapped
     * @param wanderingTrader whether the mapping is the wandering trader mapping
     */
    public static void wrapLevel(@Nullable Int2ObjectMap<class_3853.class_1652[]> offersByLevel, int level, boolean wanderingTrader) {
        if (offersByLevel == null) return;

        class_3853.class_1652[] offers = offersByLevel.get(level);
        // A level with no listings is left untouched.
        if (offers == null) return;

        for (int i = 0; i < offers.length; i++) {
            offers[i] = wrap(offers[i], wanderingTrader);
        }
    }

    /** Wraps a single listing, leaving already wrapped listings unchanged. */
    public static class_3853.class_1652 wrap(class_3853.class_1652 offer, boolean wanderingTrader) {
        // Already wrapped listings are returned as is, so repeated wrapping never stacks extra
        // rolls that would raise the bundle chance.
        if (offer instanceof RareBundleListing) return offer;
        return new RareBundleListing(offer, wanderingTrader);
    }

    /**
     * Decorates a vanilla listing, rolling the bundle chance before falling back to it.
     */
    public static final class RareBundleListing implements class_3853.class_1652 {
        private final class_3853.class_1652 delegate;
        private final boolean wanderingTrader;

        RareBundleListing(class_3853.class_1652 delegate, boolean wanderingTrader) {
            this.delegate = delegate;
            this.wanderingTrader = wanderingTrader;
        }

        /**
         * Gives access to the wrapped listing.
         */
        public class_3853.class_1652 delegate() {
            return delegate;
        }

        @Override
        public @Nullable class_1914 method_7246(class_3218 world, class_1297 entity, class_5819 random) {
            // Config is read on every offer generation, not at wrap time, so toggling trade types
            // takes effect without rewrapping.
            BundlesConfig cfg = BundlesConfig.getFresh();
            boolean enabled = wanderingTrader ? cfg.wanderingTraderTrades : cfg.villagerTrades;
            float chance = wanderingTrader ? WANDERING_TRADER_CHANCE_PER_SLOT : VILLAGER_CHANCE_PER_SLOT;

            // When disabled, the short circuit skips the float draw, so the delegate sees the same
            // random sequence as without this wrapper. When enabled, one float is always drawn
            // before delegating.
            if (!enabled || random.method_43057() >= chance) {
                return delegate.method_7246(world, entity, random);
            }
            // The bundle offer replaces this slot's offer outright, and the delegate is not
            // called.
            return createOffer(random);
        }
    }
}
