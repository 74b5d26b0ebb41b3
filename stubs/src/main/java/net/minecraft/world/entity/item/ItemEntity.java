// Stand-in for Minecraft 26.1's ItemEntity: a stack lying in a level.
package net.minecraft.world.entity.item;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity {
	private final Level level;
	private final ItemStack item;

	public ItemEntity(Level level, ItemStack item) {
		this.level = level;
		this.item = item;
	}

	public Level level() {
		return level;
	}

	public ItemStack getItem() {
		return item;
	}
}
