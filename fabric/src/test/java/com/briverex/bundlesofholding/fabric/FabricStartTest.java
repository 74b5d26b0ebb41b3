/*
 * Verifies the results of one mod start. It checks the init message in captured standard error and
 * the item, contents component and config condition under the mod's ids. It also checks that the
 * bundle is the only Tools & Utilities addition, that the click message is the only serverbound
 * payload and receiver, and that the first config file sets all four options true. Because
 * FabricHost.start runs once per run, these checks hold whichever test class triggered the start.
 */
package com.briverex.bundlesofholding.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briverex.bundlesofholding.BundlesOfHolding;
import com.briverex.bundlesofholding.network.BundleClickMessage;
import com.briverex.bundlesofholding.registry.ModComponents;
import com.briverex.bundlesofholding.registry.ModItems;
import com.briverex.bundlesofholding.trade.ConfigCondition;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.ItemLike;

import org.junit.jupiter.api.Test;

class FabricStartTest {
	@Test
	void startRegistersEverythingAndWritesTheConfig() throws Exception {
		FabricHost.start();
		// The log is the failure message, so a miss shows everything printed during start.
		assertTrue(FabricHost.startLog.contains("Bundles of Holding initialized on Fabric"), FabricHost.startLog);
		assertSame(ModItems.BUNDLE_OF_HOLDING, BuiltInRegistries.ITEM.getValue(BundlesOfHolding.id("bundle_of_holding")));
		assertSame(ModComponents.CONTENTS, BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(BundlesOfHolding.id("contents")));
		assertSame(ConfigCondition.CODEC, BuiltInRegistries.LOOT_CONDITION_TYPE.getValue(BundlesOfHolding.id("config")));
		List<ItemLike> tab = new ArrayList<>();
		// tab::add collects raw ItemLike values, so the list shows exactly what listeners offered
		// and in what order.
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).invoker().modifyOutput(tab::add);
		assertEquals(List.of(ModItems.BUNDLE_OF_HOLDING), tab);
		assertEquals(Set.of(BundleClickMessage.TYPE.id()), PayloadTypeRegistry.serverboundPlay().ids());
		assertEquals(Set.of(BundleClickMessage.TYPE.id()), ServerPlayNetworking.getGlobalReceivers());
		// startConfig was captured at start, so other tests' edits to the file cannot affect this
		// check.
		JsonObject config = JsonParser.parseString(FabricHost.startConfig).getAsJsonObject();
		for (String option : List.of("dungeonLoot", "villagerTrades", "wanderingTraderTrades", "enchantedGlint")) {
			assertTrue(config.get(option).getAsBoolean(), option);
		}
	}
}
