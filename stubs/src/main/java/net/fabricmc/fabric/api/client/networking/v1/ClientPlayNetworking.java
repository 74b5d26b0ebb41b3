// Stand-in for Fabric API's ClientPlayNetworking: a payload sent to the server crosses its
// registered stream codec as bytes, then reaches the server's receiver for the player the host
// connected this client as.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ClientPlayNetworking {
	private static ServerPlayer connection;

	private ClientPlayNetworking() {
	}

	public static void connect(ServerPlayer player) {
		connection = player;
	}

	@SuppressWarnings("unchecked")
	public static void send(CustomPacketPayload payload) {
		var codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) PayloadTypeRegistry.serverboundPlay().get(payload.type().id());
		if (codec == null || connection == null) {
			throw new IllegalStateException("Cannot send " + payload.type().id() + ": not registered or not connected");
		}
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
		codec.encode(buffer, payload);
		ServerPlayNetworking.receive(codec.decode(buffer), connection);
	}
}
