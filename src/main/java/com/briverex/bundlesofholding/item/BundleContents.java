package com.briverex.bundlesofholding.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/**
 * Data component on a Bundle of Holding.
 * Holds the single stored item type and a long count.
 */
public record BundleContents(ItemStack item, long count) {

    // stored as item + long count
    public static final Codec<BundleContents> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    ItemStack.CODEC.fieldOf("item").forGetter(BundleContents::item),
                    Codec.LONG.fieldOf("count").forGetter(BundleContents::count)
            ).apply(instance, BundleContents::new)
    );

    // sent as ItemStack.STREAM_CODEC + VAR_LONG
    public static final StreamCodec<RegistryFriendlyByteBuf, BundleContents> STREAM_CODEC = StreamCodec.composite(
            ItemStack.STREAM_CODEC, BundleContents::item,
            ByteBufCodecs.VAR_LONG, BundleContents::count,
            BundleContents::new);

    /**
     * The true amount lives in count, so the stack's own count is forced to 1 on every copy.
     */
    public BundleContents {
        // normalize: stored item is always a 1-count copy
        item = item.copyWithCount(1);
    }

    /**
     * A negative or zero count counts as empty even when an item is set.
     */
    public boolean isEmpty() {
        return this.item.isEmpty() || this.count <= 0L;
    }

    /**
     * ItemStack has no value equality, so item and components are compared directly; needed for
     * component comparison.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof BundleContents that
                && this.count == that.count
                && ItemStack.isSameItemSameComponents(this.item, that.item);
    }

    @Override
    public int hashCode() {
        // Hashes the same parts that equals compares.
        return 31 * ItemStack.hashItemAndComponents(this.item) + Long.hashCode(this.count);
    }
}
