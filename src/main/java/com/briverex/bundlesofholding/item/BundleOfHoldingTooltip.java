package com.briverex.bundlesofholding.item;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

/** Tooltip data for a Bundle of Holding, rendered client-side. */
public record BundleOfHoldingTooltip(ItemStack item, long count) implements TooltipComponent {
    /**
     * Uses the same emptiness rule as BundleContents, where a count at or below zero means empty.
     */
    public boolean isEmpty() {
        return this.item.isEmpty() || this.count <= 0L;
    }
}
