// Stand-in for Minecraft 26.1's StreamCodec: writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface StreamCodec<B, V> {
	V decode(B buffer);

	void encode(B buffer, V value);

	static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
		return new StreamCodec<>() {
			@Override
			public V decode(B buffer) {
				return decoder.apply(buffer);
			}

			@Override
			public void encode(B buffer, V value) {
				encoder.accept(buffer, value);
			}
		};
	}

	default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
		return of((buffer, value) -> encode(buffer, from.apply(value)), buffer -> to.apply(decode(buffer)));
	}

	static <B, C, T1, T2> StreamCodec<B, C> composite(
			StreamCodec<? super B, T1> c1, Function<C, T1> g1,
			StreamCodec<? super B, T2> c2, Function<C, T2> g2,
			BiFunction<T1, T2, C> constructor) {
		return of((buffer, value) -> {
			c1.encode(buffer, g1.apply(value));
			c2.encode(buffer, g2.apply(value));
		}, buffer -> constructor.apply(c1.decode(buffer), c2.decode(buffer)));
	}

	static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(
			StreamCodec<? super B, T1> c1, Function<C, T1> g1,
			StreamCodec<? super B, T2> c2, Function<C, T2> g2,
			StreamCodec<? super B, T3> c3, Function<C, T3> g3,
			StreamCodec<? super B, T4> c4, Function<C, T4> g4,
			Function4<T1, T2, T3, T4, C> constructor) {
		return of((buffer, value) -> {
			c1.encode(buffer, g1.apply(value));
			c2.encode(buffer, g2.apply(value));
			c3.encode(buffer, g3.apply(value));
			c4.encode(buffer, g4.apply(value));
		}, buffer -> constructor.apply(c1.decode(buffer), c2.decode(buffer), c3.decode(buffer), c4.decode(buffer)));
	}

	/**
	 * This stub nests its own Function4, where Minecraft's composite takes the Function4 of
	 * Mojang's DataFixerUpper library.
	 */
	@FunctionalInterface
	interface Function4<T1, T2, T3, T4, R> {
		R apply(T1 t1, T2 t2, T3 t3, T4 t4);
	}
}
