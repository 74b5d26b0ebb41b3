/*
 * Carries a bundle click from the client to the server: the container id, the slot index, the
 * direction and the amount. The codec writes both ints as VarInts and each enum as a single
 * boolean. handle checks the request against the player's open menu, runs BundleTransfer.click,
 * and then syncs the menu.
 */
package com.briverex.bundlesofholding.network;

import com.briverex.bundlesofholding.BundlesOfHolding;
import com.briverex.bundlesofholding.item.BundleTransfer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public record BundleClickMessage(
		int containerId,
		int slotIndex,
		BundleTransfer.Direction direction,
		BundleTransfer.Amount amount) implements CustomPacketPayload {
	public static final Type<BundleClickMessage> TYPE =
			new Type<>(BundlesOfHolding.id("bundle_click"));

	public static final StreamCodec<RegistryFriendlyByteBuf, BundleClickMessage> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.VAR_INT, BundleClickMessage::containerId,
			ByteBufCodecs.VAR_INT, BundleClickMessage::slotIndex,
			ByteBufCodecs.BOOL.map(insert -> insert ? BundleTransfer.Direction.INSERT : BundleTransfer.Direction.EXTRACT,
					dir -> dir == BundleTransfer.Direction.INSERT), BundleClickMessage::direction,
			ByteBufCodecs.BOOL.map(stack -> stack ? BundleTransfer.Amount.STACK : BundleTransfer.Amount.ONE,
					amt -> amt == BundleTransfer.Amount.STACK), BundleClickMessage::amount,
			BundleClickMessage::new);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public void handle(ServerPlayer player) {
		AbstractContainerMenu menu = player.containerMenu;
		// A container id that does not match the open menu means the click targets a different
		// screen, so it is dropped.
		if (menu.containerId != containerId || player.isSpectator()) {
			return;
		}
		// The index comes from the network, so it is bounds-checked before get, and the menu must
		// still be valid for the player.
		if (slotIndex < 0 || slotIndex >= menu.slots.size() || !menu.stillValid(player)) {
			return;
		}
		Slot slot = menu.slots.get(slotIndex);
		BundleTransfer.click(menu, slot, player, direction, amount);
		// Changes are broadcast even when click moved nothing, so the client view is resynced.
		menu.broadcastChanges();
	}
}
