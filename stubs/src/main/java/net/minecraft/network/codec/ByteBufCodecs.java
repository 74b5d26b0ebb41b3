// Stand-in for Minecraft 26.1's ByteBufCodecs: the stream codecs of plain values the mod uses.
package net.minecraft.network.codec;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
	public static final StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT =
			StreamCodec.of(RegistryFriendlyByteBuf::writeVarInt, RegistryFriendlyByteBuf::readVarInt);
	public static final StreamCodec<RegistryFriendlyByteBuf, Long> VAR_LONG =
			StreamCodec.of(RegistryFriendlyByteBuf::writeVarLong, RegistryFriendlyByteBuf::readVarLong);
	public static final StreamCodec<RegistryFriendlyByteBuf, Boolean> BOOL =
			StreamCodec.of(RegistryFriendlyByteBuf::writeBoolean, RegistryFriendlyByteBuf::readBoolean);

	private ByteBufCodecs() {
	}
}
