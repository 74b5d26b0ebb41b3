/*
 * Runs the mod's Fabric entrypoints through FabricLoader and prints what they registered. The
 * printout covers items, data components, loot condition types, Tools & Utilities tab additions,
 * serverbound payload ids and receivers, pools added to the simple dungeon table, each Mod Menu
 * config screen title and the config file path. load runs every "main" initializer before any
 * "client" one. main calls load first, so each printed registry already holds those registrations.
 * FabricHost.start calls load alone and never main.
 */
package com.briverex.bundlesofholding.start;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Starts the mod as Fabric Loader does, on the stand-in host: the "main" entrypoints, then the
 * "client" ones, then Mod Menu's "modmenu" factory; then prints what the mod registered.
 */
public final class FabricStart {
	private FabricStart() {
	}

	/**
	 * Nothing here records a finished start, so a second call reruns every initializer.
	 * FabricHost.start keeps its own guard so this runs once per test run.
	 */
	public static void load() {
		FabricLoader loader = FabricLoader.getInstance();
		loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
	}

	public static void main(String[] args) {
		load();
		FabricLoader loader = FabricLoader.getInstance();

		System.out.println("Items: " + BuiltInRegistries.ITEM.keySet());
		System.out.println("Data components: " + BuiltInRegistries.DATA_COMPONENT_TYPE.keySet());
		System.out.println("Loot conditions: " + BuiltInRegistries.LOOT_CONDITION_TYPE.keySet());
		List<ItemStack> tab = new ArrayList<>();
		// The tab event is fired by hand with a callback that wraps each offered item in a
		// one-count stack, so the printed list is exactly what listeners added to the tab.
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).invoker()
				.modifyOutput(item -> tab.add(new ItemStack(item)));
		System.out.println("Tools & Utilities tab: " + tab);
		System.out.println("Serverbound payloads: " + PayloadTypeRegistry.serverboundPlay().ids()
				+ ", receivers: " + ServerPlayNetworking.getGlobalReceivers());
		// The builder starts with no pools, so the printed size counts only pools the mod's MODIFY
		// listener added; with the default config the tests expect 1.
		LootTable.Builder dungeon = LootTable.lootTable();
		// The mod reads no registries from the lookup, so the stand-in hands none.
		LootTableEvents.MODIFY.invoker().modifyLootTable(ResourceKey.create(Registries.LOOT_TABLE,
				Identifier.withDefaultNamespace("chests/simple_dungeon")), dungeon, LootTableSource.VANILLA, null);
		System.out.println("Pools added to minecraft:chests/simple_dungeon: " + dungeon.build().getPools().size());
		for (ModMenuApi modMenu : loader.getEntrypoints("modmenu", ModMenuApi.class)) {
			// create(null) gives the screen no parent; only its title is read.
			System.out.println("Mod Menu config screen: " + modMenu.getModConfigScreenFactory().create(null).getTitle());
		}
		// Only the path is resolved here; whether the file exists is not checked.
		System.out.println("Config file: " + loader.getConfigDir().resolve("bundlesofholding.json"));
	}
}
