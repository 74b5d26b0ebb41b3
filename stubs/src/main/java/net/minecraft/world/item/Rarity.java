// Stand-in for Minecraft 26.1's Rarity.
package net.minecraft.world.item;

public enum Rarity {
	RARE
}
