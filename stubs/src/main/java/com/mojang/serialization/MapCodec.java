// Stand-in for Mojang's MapCodec: reads and writes some fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public abstract class MapCodec<A> {
	/**
	 * Writes into JSON directly; the library encodes through DynamicOps and RecordBuilder.
	 */
	public abstract void encode(A value, JsonObject into);

	public abstract A decode(JsonObject from);

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return new RecordCodecBuilder<>(this, getter);
	}

	public Codec<A> codec() {
		return Codec.of(value -> {
			JsonObject json = new JsonObject();
			encode(value, json);
			return json;
		}, (JsonElement json) -> decode(json.getAsJsonObject()));
	}
}
