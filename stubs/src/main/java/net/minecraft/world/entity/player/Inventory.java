// Stand-in for Minecraft 26.1's Inventory: 36 main slots (0-8 the hotbar), armour and offhand.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public class Inventory extends SimpleContainer {
	public static final int SLOT_OFFHAND = 40;
	/** The selected hotbar slot. */
	public int selected;

	public Inventory() {
		super(41);
	}
}
