// Stand-in for Minecraft 26.1's LootTable (with NeoForge's addPool): pools that each roll into the
// table's items.
package net.minecraft.world.level.storage.loot;

import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LootTable {
	private final List<LootPool> pools;

	private LootTable(List<LootPool> pools) {
		this.pools = new ArrayList<>(pools);
	}

	public static Builder lootTable() {
		return new Builder();
	}

	public void addPool(LootPool pool) {
		// This adds any pool, while NeoForge rejects a frozen table or a duplicate pool name.
		pools.add(pool);
	}

	public List<LootPool> getPools() {
		return Collections.unmodifiableList(pools);
	}

	public List<ItemStack> getRandomItems(LootContext context) {
		List<ItemStack> items = new ArrayList<>();
		pools.forEach(pool -> pool.addRandomItems(items::add, context));
		return items;
	}

	public static class Builder {
		private final List<LootPool> pools = new ArrayList<>();

		public Builder withPool(LootPool.Builder pool) {
			pools.add(pool.build());
			return this;
		}

		public LootTable build() {
			return new LootTable(pools);
		}
	}
}
