// Stand-in for Minecraft 26.1's AbstractContainerScreen: a screen over a menu. The host sets
// hoveredSlot as the mouse moves; it is public here as the Fabric build's access widener makes it.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	protected final T menu;
	@Nullable
	public Slot hoveredSlot;

	protected AbstractContainerScreen(T menu, Component title) {
		super(title);
		this.menu = menu;
	}

	public T getMenu() {
		return menu;
	}

	@Nullable
	public Slot getSlotUnderMouse() {
		return hoveredSlot;
	}
}
