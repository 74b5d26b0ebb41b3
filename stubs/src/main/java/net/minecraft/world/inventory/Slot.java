// Stand-in for Minecraft 26.1's Slot: one stack of a container, as a menu shows it.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
	public final Container container;
	private final int slot;
	/** The slot's place in its menu, set when the menu adds it. */
	public int index;

	public Slot(Container container, int slot) {
		this.container = container;
		this.slot = slot;
	}

	public int getContainerSlot() {
		return slot;
	}

	public ItemStack getItem() {
		return container.getItem(slot);
	}

	public void set(ItemStack stack) {
		container.setItem(slot, stack);
		setChanged();
	}

	public void setChanged() {
		container.setChanged();
	}

	public boolean mayPlace(ItemStack stack) {
		return true;
	}

	public boolean mayPickup(Player player) {
		return true;
	}

	public boolean allowModification(Player player) {
		return mayPickup(player) && mayPlace(getItem());
	}

	public int getMaxStackSize() {
		return container.getMaxStackSize();
	}

	public int getMaxStackSize(ItemStack stack) {
		return Math.min(getMaxStackSize(), stack.getMaxStackSize());
	}

	/** Takes at most count and at most decrement items, unless the player may not pick up. */
	public ItemStack safeTake(int count, int decrement, Player player) {
		ItemStack inSlot = getItem();
		int taken = Math.min(Math.min(count, decrement), inSlot.getCount());
		if (!mayPickup(player) || inSlot.isEmpty() || taken <= 0) {
			return ItemStack.EMPTY;
		}
		ItemStack result = inSlot.copyWithCount(taken);
		inSlot.shrink(taken);
		set(inSlot.isEmpty() ? ItemStack.EMPTY : inSlot);
		return result;
	}

	/** Moves as much of the stack in as the slot takes, and returns the stack with the rest. */
	public ItemStack safeInsert(ItemStack stack) {
		ItemStack inSlot = getItem();
		if (stack.isEmpty() || !mayPlace(stack) || !inSlot.isEmpty() && !ItemStack.isSameItemSameComponents(inSlot, stack)) {
			return stack;
		}
		int moved = Math.min(stack.getCount(), getMaxStackSize(stack) - inSlot.getCount());
		if (moved > 0) {
			set(stack.copyWithCount(inSlot.getCount() + moved));
			stack.shrink(moved);
		}
		return stack;
	}
}
