// Stand-in for NeoForge's PayloadRegistrar: records each serverbound payload's version, stream
// codec and handler.
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class PayloadRegistrar {
	/**
	 * Only serverbound payloads are recorded, in one static map shared by every registrar and
	 * never cleared; unlike NeoForge, the version is stored but never negotiated with a peer.
	 */
	private static final Map<Identifier, Registration> SERVERBOUND = new LinkedHashMap<>();
	private final String version;

	public PayloadRegistrar(String version) {
		this.version = version;
	}

	public static Map<Identifier, Registration> serverbound() {
		return Collections.unmodifiableMap(SERVERBOUND);
	}

	public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
			StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		if (SERVERBOUND.putIfAbsent(type.id(), new Registration(version, codec, handler)) != null) {
			throw new IllegalArgumentException("Payload already registered: " + type.id());
		}
		return this;
	}

	public record Registration(String version, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler) {
	}
}
