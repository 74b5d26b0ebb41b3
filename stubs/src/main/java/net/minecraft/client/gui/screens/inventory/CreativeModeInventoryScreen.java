// Stand-in for Minecraft 26.1's CreativeModeInventoryScreen: an item tab, whose menu shows the
// player's hotbar (inventory slots 0-8), and an inventory tab, whose menu shows the slots of the
// player's inventory menu that belong to the player's inventory; the host selects the tab. The
// cursor is the player's inventory menu's.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
	private boolean inventoryOpen;

	public CreativeModeInventoryScreen(LocalPlayer player) {
		super(new ItemPickerMenu(player), Component.literal(""));
	}

	/** Selects the inventory tab, or the item tab when not selected, and shows its slots. */
	public void selectInventoryTab(boolean selected) {
		inventoryOpen = selected;
		menu.showSlots(selected);
	}

	public boolean isInventoryOpen() {
		return inventoryOpen;
	}

	public static class ItemPickerMenu extends AbstractContainerMenu {
		private final Player player;

		public ItemPickerMenu(Player player) {
			super(0);
			this.player = player;
			showSlots(false);
		}

		private void showSlots(boolean inventoryTab) {
			slots.clear();
			if (!inventoryTab) {
				for (int i = 0; i < 9; i++) {
					addSlot(new Slot(player.getInventory(), i));
				}
				return;
			}
			for (Slot target : player.inventoryMenu.slots) {
				if (target.container == player.getInventory()) {
					addSlot(new SlotWrapper(target));
				}
			}
		}

		@Override
		public ItemStack getCarried() {
			return player.inventoryMenu.getCarried();
		}

		@Override
		public void setCarried(ItemStack carried) {
			player.inventoryMenu.setCarried(carried);
		}

		@Override
		public boolean stillValid(Player player) {
			return true;
		}
	}

	/** An inventory tab slot: shows a slot of the inventory menu, whose index is its container slot. */
	private static class SlotWrapper extends Slot {
		private final Slot target;

		SlotWrapper(Slot target) {
			super(target.container, target.index);
			this.target = target;
		}

		@Override
		public ItemStack getItem() {
			return target.getItem();
		}
	}
}
