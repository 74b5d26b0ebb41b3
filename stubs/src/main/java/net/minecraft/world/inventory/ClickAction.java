// Stand-in for Minecraft 26.1's ClickAction: left (PRIMARY) or right (SECONDARY) click.
package net.minecraft.world.inventory;

public enum ClickAction {
	PRIMARY,
	SECONDARY
}
