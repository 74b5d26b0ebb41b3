/*
 * Maps a fixed set of vanilla chest loot tables to a drop chance for each and builds a loot pool
 * that can yield one Bundle of Holding. isTargetTable only checks whether a table is listed.
 * poolFor also reads the dungeonLoot config flag on every call and returns null when the table is
 * unlisted or the flag is off.
 */
package com.briverex.bundlesofholding.loot;

import com.briverex.bundlesofholding.config.BundlesConfig;
import com.briverex.bundlesofholding.registry.ModItems;

import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

import org.jetbrains.annotations.Nullable;

/**
 * The chest loot tables that can roll a Bundle of Holding, with the chance for each.
 */
public final class LootInjection {
	public static final String POOL_NAME = "bundlesofholding_rare_loot";

	private LootInjection() {
	}

	/**
	 * Map.ofEntries builds an immutable map and throws on a duplicate key, so listing a chest
	 * twice fails at class initialization. Each chance is a fraction, so 0.03 means 3 percent.
	 */
	private static final Map<Identifier, Float> CHANCES = Map.ofEntries(
			chest("simple_dungeon", 0.03f),
			chest("abandoned_mineshaft", 0.02f),
			chest("stronghold_corridor", 0.03f),
			chest("stronghold_crossing", 0.03f),
			chest("stronghold_library", 0.04f),
			chest("desert_pyramid", 0.04f),
			chest("jungle_temple", 0.04f),
			chest("igloo_chest", 0.02f),
			chest("pillager_outpost", 0.02f),
			chest("woodland_mansion", 0.05f),
			chest("shipwreck_treasure", 0.03f),
			chest("underwater_ruin_big", 0.02f),
			chest("buried_treasure", 0.06f),
			chest("ruined_portal", 0.01f),
			chest("nether_bridge", 0.03f),
			chest("bastion_other", 0.02f),
			chest("bastion_bridge", 0.02f),
			chest("bastion_hoglin_stable", 0.02f),
			chest("bastion_treasure", 0.08f),
			chest("ancient_city", 0.06f),
			chest("end_city_treasure", 0.08f)
	);

	private static Map.Entry<Identifier, Float> chest(String name, float chance) {
		// For example, "buried_treasure" becomes minecraft:chests/buried_treasure.
		return Map.entry(Identifier.withDefaultNamespace("chests/" + name), chance);
	}

	public static boolean isTargetTable(Identifier tableId) {
		return CHANCES.containsKey(tableId);
	}

	/**
	 * Pool for the given loot table id, or null when not targeted or disabled in config.
	 */
	@Nullable
	public static LootPool.Builder poolFor(Identifier tableId) {
		Float chance = CHANCES.get(tableId);
		if (chance == null || !BundlesConfig.getFresh().dungeonLoot) {
			return null;
		}
		// One roll, gated by a random-chance condition, yields one bundle. With a chance of 0.08,
		// about 8 in 100 chests get one.
		return LootPool.lootPool()
				.setRolls(ConstantValue.exactly(1))
				.when(LootItemRandomChanceCondition.randomChance(chance))
				.add(LootItem.lootTableItem(ModItems.BUNDLE_OF_HOLDING));
	}
}
