// Stand-in for Minecraft 26.1's TooltipComponent: data an item hands to its tooltip.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
