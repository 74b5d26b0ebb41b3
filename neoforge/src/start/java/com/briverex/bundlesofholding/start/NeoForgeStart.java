/*
 * Replays NeoForge's client start by hand and keeps the results in static fields for NeoForgeTest.
 * load() builds the mod bus and the container, makes the container active before constructing the
 * mod class, and then posts the registry, payload, client setup, tooltip factory and creative tab
 * events in that order. main() runs load() and then prints the registries, the tab entries, the
 * serverbound payloads, the pools added to a dungeon loot table, the config screen title, the
 * tooltip component class and the config file path.
 */
package com.briverex.bundlesofholding.start;

import com.briverex.bundlesofholding.item.BundleOfHoldingTooltip;
import com.briverex.bundlesofholding.neoforge.BundlesOfHoldingNeoForge;
import com.briverex.bundlesofholding.neoforge.client.BundlesOfHoldingNeoForgeClient;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Starts the mod as NeoForge does on a client, on the stand-in host: constructs the @Mod class
 * with its mod bus, registers the client @EventBusSubscriber class on that bus, and posts the
 * registration and setup events; then prints what the mod registered.
 */
public final class NeoForgeStart {
	/** What the loader kept of the start: the mod's container and the events the mod filled. */
	public static ModContainer container;
	/**
	 * Set only by load(); null until it has run.
	 */
	public static RegisterClientTooltipComponentFactoriesEvent tooltips;
	public static BuildCreativeModeTabContentsEvent tab;

	private NeoForgeStart() {
	}

	public static void load() {
		IEventBus modBus = BusBuilder.builder().build();
		// The mod id is read from the @Mod annotation on the mod class, so the container and the
		// annotation always name the same mod.
		container = new ModContainer(BundlesOfHoldingNeoForge.class.getAnnotation(Mod.class).value());
		ModLoadingContext.get().setActiveContainer(container);
		new BundlesOfHoldingNeoForge(modBus);
		modBus.register(BundlesOfHoldingNeoForgeClient.class);
		// There is one RegisterEvent for each registry the mod fills, and the mod's listeners add
		// their entries to the registry each event names.
		modBus.post(new RegisterEvent(BuiltInRegistries.DATA_COMPONENT_TYPE));
		modBus.post(new RegisterEvent(BuiltInRegistries.ITEM));
		modBus.post(new RegisterEvent(BuiltInRegistries.LOOT_CONDITION_TYPE));
		modBus.post(new RegisterPayloadHandlersEvent());
		modBus.post(new FMLClientSetupEvent());
		// post returns the event it was given, so the filled event is kept for later lookups.
		tooltips = modBus.post(new RegisterClientTooltipComponentFactoriesEvent());
		tab = modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.TOOLS_AND_UTILITIES));
	}

	public static void main(String[] args) {
		load();
		System.out.println("Items: " + BuiltInRegistries.ITEM.keySet());
		System.out.println("Data components: " + BuiltInRegistries.DATA_COMPONENT_TYPE.keySet());
		System.out.println("Loot conditions: " + BuiltInRegistries.LOOT_CONDITION_TYPE.keySet());
		System.out.println("Tools & Utilities tab: " + tab.getEntries());
		// Prints every serverbound payload with the version string it was registered under.
		PayloadRegistrar.serverbound().forEach((id, payload) ->
				System.out.println("Serverbound payload: " + id + " version " + payload.version()));
		// The table starts with no pools, so every pool printed was added by a listener of
		// LootTableLoadEvent on the game bus.
		LootTable dungeon = LootTable.lootTable().build();
		NeoForge.EVENT_BUS.post(new LootTableLoadEvent(Identifier.withDefaultNamespace("chests/simple_dungeon"), dungeon));
		System.out.println("Pools added to minecraft:chests/simple_dungeon: "
				+ dungeon.getPools().stream().map(LootPool::getName).toList());
		container.getCustomExtension(IConfigScreenFactory.class).ifPresent(factory ->
				System.out.println("Config screen of " + container.getModId() + ": " + factory.createScreen(container, null).getTitle()));
		System.out.println("Tooltip component: "
				+ tooltips.create(new BundleOfHoldingTooltip(ItemStack.EMPTY, 0L)).getClass().getSimpleName());
		// Only the path is printed; nothing here reads or writes the file.
		System.out.println("Config file: " + FMLPaths.CONFIGDIR.get().resolve("bundlesofholding.json"));
	}
}
