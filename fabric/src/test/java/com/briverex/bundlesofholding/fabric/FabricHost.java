/*
 * Shared fixtures for the Fabric tests. Class initialization registers stone, ender pearl, a
 * shulker box and a repair-cost component in the built-in registries, before start() runs any mod
 * initializer. start() runs the mod once per run in a temporary game folder and hooks the mod's
 * time and input reads to the static clock, shift flag and held-button set. join, chest, bundle,
 * loadLootTable and editConfig build the players, menus, stacks, loot loads and config edits the
 * tests act on. All static state is shared by every test class, so a test that changes it must
 * restore it.
 */
package com.briverex.bundlesofholding.fabric;

import com.briverex.bundlesofholding.client.BundleClientClicks;
import com.briverex.bundlesofholding.item.BundleOfHoldingItem;
import com.briverex.bundlesofholding.registry.ModItems;
import com.briverex.bundlesofholding.start.FabricStart;
import com.mojang.serialization.Codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Util;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

/** The host's part in the tests: the game's items, one start of the mod, players, menus, input. */
final class FabricHost {
	static final Item STONE = item("stone", new Item.Properties());
	static final Item ENDER_PEARL = item("ender_pearl", new Item.Properties().stacksTo(16));
	/**
	 * canFitInsideContainerItems returning false is the property the bundle tests use to check
	 * that the shulker box is refused.
	 */
	static final Item SHULKER_BOX = Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace("shulker_box"),
			new Item(new Item.Properties().setId(key("shulker_box")).stacksTo(1)) {
				@Override
				public boolean canFitInsideContainerItems() {
					return false;
				}
			});
	/**
	 * Persistent and network-synchronized, so a stack carrying it can be encoded by both ItemStack
	 * codecs.
	 */
	static final DataComponentType<Long> REPAIR_COST = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
			Identifier.withDefaultNamespace("repair_cost"),
			DataComponentType.<Long>builder().persistent(Codec.LONG).networkSynchronized(ByteBufCodecs.VAR_LONG).build());
	static final MinecraftServer SERVER = new MinecraftServer();
	/**
	 * Mouse buttons currently held, read through the probe set in start; FabricGestureTest clears
	 * it after each test.
	 */
	static final Set<Integer> BUTTONS_DOWN = new HashSet<>();
	static boolean shift;
	/**
	 * Test clock in milliseconds; tests only ever add to it.
	 */
	static long millis = 1_000_000L;
	static Path configFile;
	static String startLog;
	static String startConfig;
	private static int edits;

	private FabricHost() {
	}

	/** Starts the mod once per test run, as Fabric Loader does, in a temporary game folder. */
	static synchronized void start() throws IOException {
		// A non-null startLog marks a finished start. synchronized keeps concurrent callers from
		// starting twice. If load throws, startLog stays null and the next call tries again.
		if (startLog != null) {
			return;
		}
		Path gameDir = Files.createTempDirectory("bundlesofholding");
		FabricLoader.getInstance().setGameDir(gameDir);
		configFile = gameDir.resolve("config/bundlesofholding.json");
		// Util.timeSource reports nanoseconds, so milliseconds are scaled by 1,000,000; the
		// starting 1,000,000 ms reads as 10^12 ns.
		Util.timeSource = () -> millis * 1_000_000L;
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Standard error is captured during load so FabricStartTest can search startLog for the
		// init message. finally restores the real stream even if load throws.
		System.setErr(new PrintStream(log, true));
		try {
			FabricStart.load();
		} finally {
			System.setErr(err);
		}
		startLog = log.toString();
		// Keeps the config as first written at start, before any test edits the file.
		startConfig = Files.readString(configFile);
		// The lambda reads the static shift field on every call and the method reference checks
		// the live set, so later changes reach the mod without calling this again.
		BundleClientClicks.setInputProbes(() -> shift, BUTTONS_DOWN::contains);
	}

	static ItemStack bundle(ItemStack content, long count) {
		ItemStack bundle = new ItemStack(ModItems.BUNDLE_OF_HOLDING);
		BundleOfHoldingItem.setContents(bundle, content, count);
		return bundle;
	}

	/** A chest menu of nine slots holding the given stacks. */
	static AbstractContainerMenu chest(int containerId, ItemStack... stacks) {
		// Nine slots always; positions past the given stacks start empty.
		SimpleContainer chest = new SimpleContainer(9);
		for (int i = 0; i < stacks.length; i++) {
			chest.setItem(i, stacks[i]);
		}
		return new AbstractContainerMenu(containerId) {
			{
				for (int i = 0; i < 9; i++) {
					addSlot(new Slot(chest, i));
				}
			}

			@Override
			public boolean stillValid(Player player) {
				return true;
			}
		};
	}

	/** A fresh client player, joined to the server as a fresh server player. */
	static ServerPlayer join() {
		Minecraft.getInstance().player = new LocalPlayer(new Level());
		ServerPlayer server = new ServerPlayer(SERVER, new Level());
		// Links client networking to this server player, so a client gesture's message is handled
		// when SERVER runs its tasks.
		ClientPlayNetworking.connect(server);
		return server;
	}

	/** Loads an empty loot table under the id through Fabric's MODIFY event, as the game does. */
	static LootTable loadLootTable(String path) {
		LootTable.Builder table = LootTable.lootTable();
		// null is passed as the registry lookup; the mod's listener is given none here.
		LootTableEvents.MODIFY.invoker().modifyLootTable(ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace(path)),
				table, LootTableSource.VANILLA, null);
		return table.build();
	}

	/** Edits the config file on disk, a second later than anything before, as a person would. */
	static void editConfig(String json) throws IOException {
		Files.writeString(configFile, json);
		// The modified time is set to now plus edits seconds, so it always moves forward even if
		// two edits fall in the same wall-clock millisecond. The third edit lands 3,000 ms ahead.
		Files.setLastModifiedTime(configFile, FileTime.fromMillis(System.currentTimeMillis() + 1000 * ++edits));
	}

	private static Item item(String name, Item.Properties properties) {
		return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(properties.setId(key(name))));
	}

	private static ResourceKey<Item> key(String name) {
		return ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
	}
}
