// Stand-in for Minecraft 26.1's Stats: the ITEM_USED statistic, one stat per item.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public final class Stats {
	public static final StatType<Item> ITEM_USED = new StatType<>("used");

	private Stats() {
	}

	public record StatType<T>(String name) {
		public Stat<T> get(T value) {
			return new Stat<>(this, value);
		}
	}

	public record Stat<T>(StatType<T> type, T value) {
	}
}
