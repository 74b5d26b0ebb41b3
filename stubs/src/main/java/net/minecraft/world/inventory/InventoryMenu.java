// Stand-in for Minecraft 26.1's InventoryMenu, the player's own menu: slots 0-8 are crafting and
// armour, 9-35 the main inventory, 36-44 the hotbar (inventory slots 0-8), 45 the offhand.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
	public static final int USE_ROW_SLOT_START = 36;

	public InventoryMenu(Inventory inventory) {
		super(0);
		SimpleContainer craftingAndArmor = new SimpleContainer(9);
		for (int i = 0; i < 9; i++) {
			addSlot(new Slot(craftingAndArmor, i));
		}
		for (int i = 9; i < 36; i++) {
			addSlot(new Slot(inventory, i));
		}
		for (int i = 0; i < 9; i++) {
			addSlot(new Slot(inventory, i));
		}
		addSlot(new Slot(inventory, Inventory.SLOT_OFFHAND));
	}

	@Override
	public boolean stillValid(Player player) {
		return true;
	}
}
