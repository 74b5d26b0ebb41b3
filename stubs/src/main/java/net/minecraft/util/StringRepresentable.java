// Stand-in for Minecraft 26.1's StringRepresentable: enums saved by their serialized names.
package net.minecraft.util;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.function.Supplier;

public interface StringRepresentable {
	String getSerializedName();

	static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
		// An unknown name throws here, while the game's codec reports a decode error instead.
		return Codec.of(value -> new JsonPrimitive(value.getSerializedName()), json -> Arrays.stream(values.get())
				.filter(value -> value.getSerializedName().equals(json.getAsString()))
				.findFirst()
				.orElseThrow(() -> new IllegalArgumentException("Unknown element name: " + json)));
	}
}
