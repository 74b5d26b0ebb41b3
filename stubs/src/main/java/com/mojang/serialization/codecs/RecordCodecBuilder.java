// Stand-in for Mojang's RecordCodecBuilder: one field of a record, and the group of fields that
// builds the record's codec, for the arities the mod uses.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
	private final MapCodec<F> field;
	private final Function<O, F> getter;

	public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
		this.field = field;
		this.getter = getter;
	}

	public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
		return builder.apply(new Instance<>()).codec();
	}

	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
		return builder.apply(new Instance<>());
	}

	private void encodeField(O value, JsonObject into) {
		field.encode(getter.apply(value), into);
	}

	public static final class Instance<O> {
		public <F1> Group1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
			return new Group1<>(f1);
		}

		public <F1, F2> Group2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
			return new Group2<>(f1, f2);
		}
	}

	public record Group1<O, F1>(RecordCodecBuilder<O, F1> f1) {
		/**
		 * The instance argument is ignored here, whereas the library's Products apply builds the
		 * codec through it.
		 */
		public MapCodec<O> apply(Instance<O> instance, Function<F1, O> constructor) {
			return new MapCodec<>() {
				@Override
				public void encode(O value, JsonObject into) {
					f1.encodeField(value, into);
				}

				@Override
				public O decode(JsonObject from) {
					return constructor.apply(f1.field.decode(from));
				}
			};
		}
	}

	public record Group2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
		public MapCodec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
			return new MapCodec<>() {
				@Override
				public void encode(O value, JsonObject into) {
					f1.encodeField(value, into);
					f2.encodeField(value, into);
				}

				@Override
				public O decode(JsonObject from) {
					// Decodes f1 before f2 and stops at the first exception, where the library
					// reports failures through DataResult.
					return constructor.apply(f1.field.decode(from), f2.field.decode(from));
				}
			};
		}
	}
}
