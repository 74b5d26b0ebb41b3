/*
 * Drives the bundle click message from client to server and back. Each test starts the host, joins
 * a player and opens menu 7, whose slot 0 holds 40 stone, with an empty Bundle of Holding on the
 * cursor. sendAndRun sends a BundleClickMessage through ClientPlayNetworking, runs the server's
 * pending tasks and returns how many items the carried bundle then stores.
 */
package com.briverex.bundlesofholding.fabric;

import static com.briverex.bundlesofholding.fabric.FabricHost.STONE;
import static com.briverex.bundlesofholding.item.BundleOfHoldingItem.getStoredCount;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.briverex.bundlesofholding.item.BundleTransfer.Amount;
import com.briverex.bundlesofholding.item.BundleTransfer.Direction;
import com.briverex.bundlesofholding.network.BundleClickMessage;
import com.briverex.bundlesofholding.registry.ModItems;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ServerClickTest {
	private ServerPlayer player;

	@BeforeEach
	void openChest() throws Exception {
		FabricHost.start();
		player = FabricHost.join();
		player.containerMenu = FabricHost.chest(7, new ItemStack(STONE, 40));
		player.containerMenu.setCarried(new ItemStack(ModItems.BUNDLE_OF_HOLDING));
	}

	private long sendAndRun(BundleClickMessage message) {
		ClientPlayNetworking.send(message);
		// Runs whatever the receiver left for the server before the count is read.
		FabricHost.SERVER.runAllTasks();
		return getStoredCount(player.containerMenu.getCarried());
	}

	@Test
	void clickCrossesTheWireAndMovesTheServerMenu() {
		// ONE stores 1 stone and leaves 39 in the chest, STACK takes those 39 for 40 in all, and
		// EXTRACT ONE puts one back, leaving 39 stored and 1 in slot 0.
		assertEquals(1, sendAndRun(new BundleClickMessage(7, 0, Direction.INSERT, Amount.ONE)));
		assertEquals(40, sendAndRun(new BundleClickMessage(7, 0, Direction.INSERT, Amount.STACK)));
		assertEquals(39, sendAndRun(new BundleClickMessage(7, 0, Direction.EXTRACT, Amount.ONE)));
		assertEquals(1, player.containerMenu.slots.get(0).getItem().getCount());
	}

	@Test
	void staleMenuBadSlotOrSpectatorChangeNothing() {
		// Menu id 6 differs from the open menu's 7, slot indices 9 and -1 are rejected, and a
		// spectator's click is ignored, so the bundle stays empty and the chest keeps all 40.
		assertEquals(0, sendAndRun(new BundleClickMessage(6, 0, Direction.INSERT, Amount.STACK)));
		assertEquals(0, sendAndRun(new BundleClickMessage(7, 9, Direction.INSERT, Amount.STACK)));
		assertEquals(0, sendAndRun(new BundleClickMessage(7, -1, Direction.INSERT, Amount.STACK)));
		player.setSpectator(true);
		assertEquals(0, sendAndRun(new BundleClickMessage(7, 0, Direction.INSERT, Amount.STACK)));
		assertEquals(40, player.containerMenu.slots.get(0).getItem().getCount());
	}
}
