// Stand-in for Minecraft 26.1's ItemUtils: a destroyed container item spills its stacks as item
// entities into the level.
package net.minecraft.world.item;

import net.minecraft.world.entity.item.ItemEntity;

import java.util.stream.Stream;

public final class ItemUtils {
	private ItemUtils() {
	}

	public static void onContainerDestroyed(ItemEntity container, Stream<ItemStack> contents) {
		contents.forEach(stack -> container.level().addFreshEntity(new ItemEntity(container.level(), stack)));
	}
}
