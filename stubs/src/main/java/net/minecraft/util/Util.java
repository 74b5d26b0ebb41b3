// Stand-in for Minecraft 26.1's Util: the game clock in milliseconds. The host may swap the
// nanosecond time source, as the game's own tests do.
package net.minecraft.util;

import java.util.function.LongSupplier;

public final class Util {
	public static LongSupplier timeSource = System::nanoTime;

	private Util() {
	}

	public static long getMillis() {
		return timeSource.getAsLong() / 1_000_000L;
	}
}
