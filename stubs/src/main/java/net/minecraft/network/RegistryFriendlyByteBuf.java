// Stand-in for Minecraft 26.1's RegistryFriendlyByteBuf: a Netty byte buffer with the variable
// length numbers and strings that stream codecs write.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class RegistryFriendlyByteBuf {
	private final ByteBuf buffer;

	public RegistryFriendlyByteBuf(ByteBuf buffer) {
		this.buffer = buffer;
	}

	public void writeVarLong(long value) {
		while ((value & ~0x7FL) != 0L) {
			buffer.writeByte((int) (value & 0x7F) | 0x80);
			value >>>= 7;
		}
		buffer.writeByte((int) value);
	}

	/**
	 * There is no length check here; the game throws once a VarLong runs past 10 bytes, or a
	 * VarInt past 5.
	 */
	public long readVarLong() {
		long value = 0L;
		for (int shift = 0; ; shift += 7) {
			byte b = buffer.readByte();
			value |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				return value;
			}
		}
	}

	public void writeVarInt(int value) {
		writeVarLong(value & 0xFFFFFFFFL);
	}

	public int readVarInt() {
		return (int) readVarLong();
	}

	public void writeBoolean(boolean value) {
		buffer.writeBoolean(value);
	}

	public boolean readBoolean() {
		return buffer.readBoolean();
	}

	public void writeUtf(String value) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		writeVarInt(bytes.length);
		buffer.writeBytes(bytes);
	}

	public String readUtf() {
		byte[] bytes = new byte[readVarInt()];
		buffer.readBytes(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
