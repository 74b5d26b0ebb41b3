// Stand-in for Minecraft 26.1's LootItem: a pool entry that yields one stack of an item.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class LootItem {
	private final Item item;

	private LootItem(Item item) {
		this.item = item;
	}

	public static LootItem lootTableItem(ItemLike item) {
		return new LootItem(item.asItem());
	}

	public ItemStack createItemStack() {
		return new ItemStack(item);
	}
}
