/*
 * Checks that, with the default config, the simple dungeon table gains one pool rolling the bundle
 * in about 3% of chests, and that another chest table gains nothing.
 */
package com.briverex.bundlesofholding.fabric;

import static com.briverex.bundlesofholding.fabric.FabricHost.loadLootTable;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briverex.bundlesofholding.registry.ModItems;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;

import org.junit.jupiter.api.Test;

class LootTest {
	@Test
	void dungeonChestGainsAPoolRollingTheBundleInAboutThreePercent() throws Exception {
		FabricHost.start();
		LootTable dungeon = loadLootTable("chests/simple_dungeon");
		assertEquals(1, dungeon.getPools().size());
		// Seed 42 makes the count repeatable. For p = 0.03 over 10,000 chests the mean is 300 with
		// a standard deviation near 17, so the 240 to 360 bounds sit about 3.5 deviations out.
		LootContext context = new LootContext(RandomSource.create(42));
		long bundles = 0;
		for (int chest = 0; chest < 10_000; chest++) {
			bundles += dungeon.getRandomItems(context).stream().filter(stack -> stack.is(ModItems.BUNDLE_OF_HOLDING)).count();
		}
		assertTrue(bundles > 240 && bundles < 360, "bundles in 10,000 chests: " + bundles);
		// A village weaponsmith chest gains no pool.
		assertTrue(loadLootTable("chests/village/village_weaponsmith").getPools().isEmpty());
	}
}
