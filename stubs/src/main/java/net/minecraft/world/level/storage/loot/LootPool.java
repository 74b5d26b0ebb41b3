// Stand-in for Minecraft 26.1's LootPool (with NeoForge's pool name): while all its conditions
// pass, each roll yields one of its entries.
package net.minecraft.world.level.storage.loot;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class LootPool {
	private final String name;
	private final ConstantValue rolls;
	private final List<LootItemCondition> conditions;
	private final List<LootItem> entries;

	private LootPool(Builder builder) {
		this.name = builder.name;
		this.rolls = builder.rolls;
		this.conditions = List.copyOf(builder.conditions);
		this.entries = List.copyOf(builder.entries);
	}

	public static Builder lootPool() {
		return new Builder();
	}

	public String getName() {
		return name;
	}

	public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
		if (entries.isEmpty() || !conditions.stream().allMatch(condition -> condition.test(context))) {
			return;
		}
		for (int roll = rolls.getInt(context); roll > 0; roll--) {
			// Each roll draws one entry uniformly, while the game picks entries by weight,
			// adjusted by quality and luck.
			output.accept(entries.get(context.getRandom().nextInt(entries.size())).createItemStack());
		}
	}

	public static class Builder {
		private String name;
		private ConstantValue rolls = ConstantValue.exactly(1);
		private final List<LootItemCondition> conditions = new ArrayList<>();
		private final List<LootItem> entries = new ArrayList<>();

		public Builder setRolls(ConstantValue rolls) {
			this.rolls = rolls;
			return this;
		}

		public Builder when(LootItemCondition condition) {
			conditions.add(condition);
			return this;
		}

		public Builder add(LootItem entry) {
			entries.add(entry);
			return this;
		}

		public Builder name(String name) {
			this.name = name;
			return this;
		}

		public LootPool build() {
			return new LootPool(this);
		}
	}
}
