// Stand-in for NeoForge's ClientPacketDistributor: a payload sent to the server crosses its
// registered stream codec as bytes, then reaches the server's handler for the player the host
// connected this client as; enqueued work goes to that server's task queue.
package net.neoforged.neoforge.client.network;

import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientPacketDistributor {
	private static ServerPlayer connection;

	private ClientPacketDistributor() {
	}

	public static void connect(ServerPlayer player) {
		connection = player;
	}

	@SuppressWarnings("unchecked")
	public static void sendToServer(CustomPacketPayload payload) {
		PayloadRegistrar.Registration registration = PayloadRegistrar.serverbound().get(payload.type().id());
		if (registration == null || connection == null) {
			throw new IllegalStateException("Cannot send " + payload.type().id() + ": not registered or not connected");
		}
		var codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) registration.codec();
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
		codec.encode(buffer, payload);
		ServerPlayer player = connection;
		((IPayloadHandler<CustomPacketPayload>) registration.handler()).handle(codec.decode(buffer), new IPayloadContext() {
			@Override
			public void enqueueWork(Runnable task) {
				player.server.execute(task);
			}

			@Override
			public Player player() {
				return player;
			}
		});
	}
}
