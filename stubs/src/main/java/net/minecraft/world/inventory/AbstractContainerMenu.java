// Stand-in for Minecraft 26.1's AbstractContainerMenu: an open menu's slots and the stack carried
// on the cursor.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractContainerMenu {
	public final List<Slot> slots = new ArrayList<>();
	public final int containerId;
	private ItemStack carried = ItemStack.EMPTY;

	protected AbstractContainerMenu(int containerId) {
		this.containerId = containerId;
	}

	protected Slot addSlot(Slot slot) {
		slot.index = slots.size();
		slots.add(slot);
		return slot;
	}

	public ItemStack getCarried() {
		return carried;
	}

	public void setCarried(ItemStack carried) {
		this.carried = carried;
	}

	/** The cursor as the menu hands it to an item that is clicked on. */
	public SlotAccess carriedSlotAccess() {
		return new SlotAccess() {
			@Override
			public ItemStack get() {
				return getCarried();
			}

			@Override
			public boolean set(ItemStack stack) {
				setCarried(stack);
				return true;
			}
		};
	}

	public abstract boolean stillValid(Player player);

	/**
	 * The game sends changed slots to the other side here. The stand-in's client and server menus
	 * are separate objects, and it does not sync them.
	 */
	public void broadcastChanges() {
	}
}
