// Stand-in for Minecraft 26.1's CreativeModeInventoryScreen: an item tab, whose menu shows the
// player's hotbar (inventory slots 0-8), and whose cursor is the player's inventory menu's. The
// stand-in has no inventory tab.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
	public CreativeModeInventoryScreen(LocalPlayer player) {
		super(new ItemPickerMenu(player), Component.literal(""));
	}

	public boolean isInventoryOpen() {
		return false;
	}

	public static class ItemPickerMenu extends AbstractContainerMenu {
		private final Player player;

		public ItemPickerMenu(Player player) {
			super(0);
			this.player = player;
			for (int i = 0; i < 9; i++) {
				addSlot(new Slot(player.getInventory(), i));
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
}
