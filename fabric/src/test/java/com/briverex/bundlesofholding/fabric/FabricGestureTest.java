/*
 * Drives the client bundle gestures through Fabric's screen mouse and tick events, with
 * FabricHost's shift flag, held-button set and millisecond clock as input. Each test opens a chest
 * screen whose menu has 40 stone in slot 0, an empty bundle carried and slot 0 hovered. It also
 * gives the joined server player an identical menu. press, release and scroll return true when a
 * mod listener cancels the event. Server-side checks follow FabricHost.SERVER.runAllTasks(), so
 * the server menu ending in the same state as the client's shows the gesture reached it.
 */
package com.briverex.bundlesofholding.fabric;

import static com.briverex.bundlesofholding.fabric.FabricHost.BUTTONS_DOWN;
import static com.briverex.bundlesofholding.fabric.FabricHost.STONE;
import static com.briverex.bundlesofholding.fabric.FabricHost.bundle;
import static com.briverex.bundlesofholding.item.BundleOfHoldingItem.getStoredCount;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briverex.bundlesofholding.registry.ModItems;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FabricGestureTest {
	private ServerPlayer server;
	private AbstractContainerMenu menu;
	private AbstractContainerScreen<?> screen;

	@BeforeEach
	void openChestWithABundleCarried() throws Exception {
		// start runs the mod only once, but join makes fresh client and server players for every
		// test. Both menus get id 5 and the same contents.
		FabricHost.start();
		server = FabricHost.join();
		server.containerMenu = FabricHost.chest(5, new ItemStack(STONE, 40));
		server.containerMenu.setCarried(new ItemStack(ModItems.BUNDLE_OF_HOLDING));
		menu = FabricHost.chest(5, new ItemStack(STONE, 40));
		menu.setCarried(new ItemStack(ModItems.BUNDLE_OF_HOLDING));
		show(new AbstractContainerScreen<>(menu, Component.literal("Chest")) {
		});
	}

	@AfterEach
	void releaseInput() {
		FabricHost.shift = false;
		BUTTONS_DOWN.clear();
		release(0);
		release(1);
	}

	private void show(AbstractContainerScreen<?> opened) {
		screen = opened;
		Minecraft.getInstance().setScreen(screen);
		// Gestures act on the hovered slot; tests that need another slot reassign it after show.
		screen.hoveredSlot = screen.getMenu().slots.get(0);
	}

	/** Presses a button as the mouse handler does; true when the screen never sees the press. */
	private boolean press(int button) {
		BUTTONS_DOWN.add(button);
		// allowMouseClick returns false when a listener cancels, so the negation reports that the
		// mod took the press.
		return !ScreenMouseEvents.allowMouseClick(screen).invoker().allowMouseClick(screen, new MouseButtonEvent(0, 0, button));
	}

	private boolean release(int button) {
		BUTTONS_DOWN.remove(button);
		return !ScreenMouseEvents.allowMouseRelease(screen).invoker().allowMouseRelease(screen, new MouseButtonEvent(0, 0, button));
	}

	private boolean scroll(double vertical) {
		return !ScreenMouseEvents.allowMouseScroll(screen).invoker().allowMouseScroll(screen, 0, 0, 0, vertical);
	}

	private void tickAfter(long millis) {
		FabricHost.millis += millis;
		// Advancing the clock before firing afterTick is what lets hold-to-repeat timing be tested
		// tick by tick.
		ScreenEvents.afterTick(screen).invoker().afterTick(screen);
	}

	private int slotCount() {
		return menu.slots.get(0).getItem().getCount();
	}

	@Test
	void leftPressMovesTheStackAndTheServerRepeatsIt() {
		// The press moves the whole 40-stack into the carried bundle. The first release is
		// swallowed too, but a second release passes to the screen.
		assertTrue(press(0));
		assertEquals(40, getStoredCount(menu.getCarried()));
		assertEquals(0, slotCount());
		assertTrue(release(0));
		assertFalse(release(0));
		FabricHost.SERVER.runAllTasks();
		assertEquals(40, getStoredCount(server.containerMenu.getCarried()));
		assertTrue(server.containerMenu.slots.get(0).getItem().isEmpty());
	}

	@Test
	void shiftPressMovesOneItemAndTheHoldRepeatsAfterTheDelay() {
		// A shift press moves one item at once (40 to 39). The hold repeats only once 250 ms have
		// passed, then every 100 ms: 38 at 250, 37 at 350, then 12 more steps to 25. By then the
		// repeat runs every 50 ms, giving 24. Releasing button 1 leaves the hold going (23)
		// because button 0 is still down. Dropping button 0 from the held set stops it.
		FabricHost.shift = true;
		press(0);
		assertEquals(39, slotCount());
		tickAfter(249);
		assertEquals(39, slotCount());
		tickAfter(1);
		assertEquals(38, slotCount());
		tickAfter(99);
		assertEquals(38, slotCount());
		tickAfter(1);
		assertEquals(37, slotCount());
		for (int i = 0; i < 12; i++) {
			tickAfter(100);
		}
		assertEquals(25, slotCount());
		tickAfter(50);
		assertEquals(24, slotCount());
		release(1);
		tickAfter(50);
		assertEquals(23, slotCount());
		BUTTONS_DOWN.remove(0);
		tickAfter(50);
		assertEquals(23, slotCount());
		FabricHost.SERVER.runAllTasks();
		assertEquals(23, server.containerMenu.slots.get(0).getItem().getCount());
	}

	@Test
	void holdEndsWhenTheBundleChangesSides() {
		// The hold ends when the bundle leaves the cursor for a slot. Once it ends, putting the
		// bundle back does not resume it, so after 600 ms only the first item has moved.
		FabricHost.shift = true;
		press(0);
		menu.slots.get(1).set(menu.getCarried());
		menu.setCarried(new ItemStack(STONE, 10));
		tickAfter(300);
		menu.setCarried(menu.slots.get(1).getItem());
		tickAfter(300);
		assertEquals(39, slotCount());
	}

	@Test
	void scrollMovesOneItemPerNotchWhichWayTheBundleSits() {
		// A positive scroll moves items toward the hovered slot and a negative one toward the
		// cursor, wherever the bundle sits. With the bundle carried, 3 notches move 3 stone into
		// the slot (43, bundle 7). A -20 scroll moves 8 back, leaving 35. With shift, even -0.2
		// empties the slot. With the bundle in the slot and 5 stone carried, +1 stores one from
		// the cursor and -2 takes two out.
		menu.setCarried(bundle(new ItemStack(STONE), 10));
		assertTrue(scroll(3));
		assertEquals(43, slotCount());
		assertEquals(7, getStoredCount(menu.getCarried()));
		assertTrue(scroll(-20));
		assertEquals(35, slotCount());
		FabricHost.shift = true;
		assertTrue(scroll(-0.2));
		assertEquals(0, slotCount());

		menu.slots.get(0).set(menu.getCarried());
		menu.setCarried(new ItemStack(STONE, 5));
		FabricHost.shift = false;
		scroll(1);
		assertEquals(4, menu.getCarried().getCount());
		scroll(-2);
		assertEquals(6, menu.getCarried().getCount());
	}

	@Test
	void noBundleOrTheMiddleButtonIsLeftToTheScreen() {
		// The middle button is never taken. With no bundle carried or hovered, scroll and left
		// press pass to the screen and slot 0 keeps 40.
		assertFalse(press(2));
		menu.setCarried(ItemStack.EMPTY);
		assertFalse(scroll(1));
		assertFalse(press(0));
		assertEquals(40, slotCount());
	}

	@Test
	void creativeSlotsChangeTheInventoryMenuWithoutAMessage() {
		// Creative screen slot 3 maps to inventory menu slot 39, which holds inventory index 3. A
		// press there must change the player's inventory menu directly.
		LocalPlayer player = Minecraft.getInstance().player;
		player.getInventory().setItem(3, new ItemStack(STONE, 40));
		player.inventoryMenu.setCarried(new ItemStack(ModItems.BUNDLE_OF_HOLDING));
		CreativeModeInventoryScreen creative = new CreativeModeInventoryScreen(player);
		show(creative);
		screen.hoveredSlot = screen.getMenu().slots.get(3);
		assertTrue(press(0));
		assertTrue(player.inventoryMenu.slots.get(39).getItem().isEmpty());
		assertEquals(40, getStoredCount(player.inventoryMenu.getCarried()));

		player.getInventory().setItem(5, new ItemStack(STONE, 20));
		player.inventoryMenu.setCarried(new ItemStack(ModItems.BUNDLE_OF_HOLDING));
		creative.selectInventoryTab(true);
		// The inventory tab shows inventory menu slots 9-45; slot 41 is hotbar slot 5.
		screen.hoveredSlot = screen.getMenu().slots.get(41 - 9);
		assertTrue(press(0));
		assertTrue(player.inventoryMenu.slots.get(41).getItem().isEmpty());
		assertEquals(20, getStoredCount(player.inventoryMenu.getCarried()));

		// The server player's inventory holds the same stacks, yet after its tasks run both slots
		// keep their stone. The creative gestures sent no message.
		server.containerMenu = server.inventoryMenu;
		server.getInventory().setItem(3, new ItemStack(STONE, 40));
		server.getInventory().setItem(5, new ItemStack(STONE, 20));
		server.inventoryMenu.setCarried(new ItemStack(ModItems.BUNDLE_OF_HOLDING));
		FabricHost.SERVER.runAllTasks();
		assertEquals(40, server.inventoryMenu.slots.get(39).getItem().getCount());
		assertEquals(20, server.inventoryMenu.slots.get(41).getItem().getCount());
	}
}
