// Stand-in for Mojang's codec library (com.mojang.serialization), which no registry here serves:
// a codec turns a value into Gson's JsonElement and back, and fails with an exception.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.function.Function;

public interface Codec<A> {
	Codec<Long> LONG = of(JsonPrimitive::new, JsonElement::getAsLong);
	Codec<Float> FLOAT = of(JsonPrimitive::new, JsonElement::getAsFloat);

	JsonElement encode(A value);

	A decode(JsonElement json);

	static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
		return new Codec<>() {
			@Override
			public JsonElement encode(A value) {
				return encoder.apply(value);
			}

			@Override
			public A decode(JsonElement json) {
				return decoder.apply(json);
			}
		};
	}

	default MapCodec<A> fieldOf(String name) {
		Codec<A> codec = this;
		return new MapCodec<>() {
			@Override
			public void encode(A value, JsonObject into) {
				into.add(name, codec.encode(value));
			}

			@Override
			public A decode(JsonObject from) {
				if (!from.has(name)) {
					throw new IllegalArgumentException("No key " + name + " in " + from);
				}
				return codec.decode(from.get(name));
			}
		};
	}
}
