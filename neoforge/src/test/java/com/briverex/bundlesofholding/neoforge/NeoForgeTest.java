/*
 * Tests the NeoForge side on top of NeoForgeStart.load(). One test checks the registrations, one
 * checks that the loot listener adds its pool only to the chests it lists, and one checks that
 * mouse events on a chest screen move items on the client and reach the server. start() runs once
 * for the class: it sets a temporary config folder, a clock driven by millis and a mouse whose
 * held buttons are BUTTONS_DOWN, and it keeps what load() writes to standard error. The
 * registries, the game bus, the server and the client player are shared by all tests.
 */
package com.briverex.bundlesofholding.neoforge;

import static com.briverex.bundlesofholding.item.BundleOfHoldingItem.getStoredCount;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briverex.bundlesofholding.BundlesOfHolding;
import com.briverex.bundlesofholding.client.BundleClientClicks;
import com.briverex.bundlesofholding.client.BundlesConfigScreen;
import com.briverex.bundlesofholding.client.ClientBundleOfHoldingTooltip;
import com.briverex.bundlesofholding.item.BundleOfHoldingTooltip;
import com.briverex.bundlesofholding.network.BundleClickMessage;
import com.briverex.bundlesofholding.registry.ModComponents;
import com.briverex.bundlesofholding.registry.ModItems;
import com.briverex.bundlesofholding.start.NeoForgeStart;
import com.briverex.bundlesofholding.trade.ConfigCondition;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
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
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NeoForgeTest {
	/**
	 * Registered as minecraft:stone when the class loads, before start(), so chest() can fill its
	 * slot with it.
	 */
	private static final Item STONE = Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace("stone"),
			new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace("stone")))));
	/**
	 * The tests run its pending tasks explicitly with runAllTasks.
	 */
	private static final MinecraftServer SERVER = new MinecraftServer();
	/**
	 * The buttons the mouse probe reports as held; tests add to and clear this set to act out
	 * presses and releases.
	 */
	private static final Set<Integer> BUTTONS_DOWN = new HashSet<>();
	/**
	 * The clock in milliseconds; the time source reports it times 1,000,000 as nanoseconds, so
	 * adding 250 moves time by a quarter second.
	 */
	private static long millis;
	/**
	 * What load() wrote to standard error.
	 */
	private static String startLog;

	/** The loader's part, in a temporary game folder, with the host's clock and mouse. */
	@BeforeAll
	static void start() throws Exception {
		// A new temporary folder on each run, so the config file is made outside any game folder.
		FMLPaths.loadAbsolutePaths(Files.createTempDirectory("bundlesofholding"));
		Util.timeSource = () -> millis * 1_000_000L;
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Standard error is swapped only around load(), so the log holds the start output alone.
		System.setErr(new PrintStream(log, true));
		NeoForgeStart.load();
		System.setErr(err);
		startLog = log.toString();
		// The first probe always answers false, and the second reports a button as down while it
		// is in BUTTONS_DOWN.
		BundleClientClicks.setInputProbes(() -> false, BUTTONS_DOWN::contains);
	}

	/**
	 * Builds menu 3 with one slot holding 40 stone and the given stack on the cursor; stillValid
	 * is always true, so the menu is never closed as invalid.
	 */
	private static AbstractContainerMenu chest(ItemStack carried) {
		SimpleContainer chest = new SimpleContainer(1);
		chest.setItem(0, new ItemStack(STONE, 40));
		AbstractContainerMenu menu = new AbstractContainerMenu(3) {
			{
				addSlot(new Slot(chest, 0));
			}

			@Override
			public boolean stillValid(Player player) {
				return true;
			}
		};
		menu.setCarried(carried);
		return menu;
	}

	/**
	 * Posts the event on the game bus and reports whether a listener cancelled it, which takes the
	 * input away from the screen; the cast is needed because T is bounded only by
	 * ICancellableEvent.
	 */
	private static <T extends ICancellableEvent> boolean cancelled(T event) {
		NeoForge.EVENT_BUS.post((net.neoforged.bus.api.Event) event);
		return event.isCanceled();
	}

	@Test
	void startRegistersThroughTheDeferredRegisters() {
		// The captured log is also the failure message, so a failed check shows what the start
		// printed.
		assertTrue(startLog.contains("Bundles of Holding initialized on NeoForge"), startLog);
		assertSame(ModItems.BUNDLE_OF_HOLDING, BuiltInRegistries.ITEM.getValue(BundlesOfHolding.id("bundle_of_holding")));
		assertSame(ModComponents.CONTENTS, BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(BundlesOfHolding.id("contents")));
		assertSame(ConfigCondition.CODEC, BuiltInRegistries.LOOT_CONDITION_TYPE.getValue(BundlesOfHolding.id("config")));
		// The bundle must be the first entry added to the Tools & Utilities tab.
		assertTrue(NeoForgeStart.tab.getEntries().get(0).is(ModItems.BUNDLE_OF_HOLDING));
		assertEquals("1", PayloadRegistrar.serverbound().get(BundleClickMessage.TYPE.id()).version());
		assertInstanceOf(ClientBundleOfHoldingTooltip.class, NeoForgeStart.tooltips.create(new BundleOfHoldingTooltip(ItemStack.EMPTY, 0)));
		Screen parent = new Screen(Component.literal("Mods")) {
		};
		Screen screen = NeoForgeStart.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
				.createScreen(NeoForgeStart.container, parent);
		Minecraft.getInstance().setScreen(screen);
		assertInstanceOf(BundlesConfigScreen.class, screen);
		assertEquals("Bundles of Holding", screen.getTitle().getString());
		// Pressing child 4 must put the parent screen back.
		screen.children().get(4).onPress();
		assertSame(parent, Minecraft.getInstance().screen);
	}

	@Test
	void gameBusLoadsTheNamedPoolIntoListedChestsOnly() {
		LootTable dungeon = LootTable.lootTable().build();
		LootTable smithy = LootTable.lootTable().build();
		// Only simple_dungeon gets the bundlesofholding_rare_loot pool; the weaponsmith chest is
		// left with no pools.
		NeoForge.EVENT_BUS.post(new LootTableLoadEvent(Identifier.withDefaultNamespace("chests/simple_dungeon"), dungeon));
		NeoForge.EVENT_BUS.post(new LootTableLoadEvent(Identifier.withDefaultNamespace("chests/village/village_weaponsmith"), smithy));
		assertEquals(List.of("bundlesofholding_rare_loot"), dungeon.getPools().stream().map(LootPool::getName).toList());
		assertTrue(smithy.getPools().isEmpty());
	}

	@Test
	void screenEventsMoveItemsAndTheServerRepeatsThem() {
		// The client player used by the mod's handlers.
		Minecraft.getInstance().player = new LocalPlayer(new Level());
		ServerPlayer server = new ServerPlayer(SERVER, new Level());
		// Messages the client sends go to this server player.
		ClientPacketDistributor.connect(server);
		// The server and the client each get a menu 3 with 40 stone and an empty bundle, so the
		// server can replay the client's clicks on the same state.
		server.containerMenu = chest(new ItemStack(ModItems.BUNDLE_OF_HOLDING));
		AbstractContainerMenu menu = chest(new ItemStack(ModItems.BUNDLE_OF_HOLDING));
		AbstractContainerScreen<?> screen = new AbstractContainerScreen<>(menu, Component.literal("Chest")) {
		};
		Minecraft.getInstance().setScreen(screen);
		// The click and scroll handlers work on this slot.
		screen.hoveredSlot = menu.slots.get(0);

		// Button 1 is not taken over, so the event is not cancelled.
		BUTTONS_DOWN.add(1);
		assertFalse(cancelled(new ScreenEvent.MouseButtonPressed.Pre(screen, 1)));
		BUTTONS_DOWN.add(0);
		// Button 0 over the stone slot is cancelled and stores all 40 in the carried bundle.
		assertTrue(cancelled(new ScreenEvent.MouseButtonPressed.Pre(screen, 0)));
		assertEquals(40, getStoredCount(menu.getCarried()));
		// A scroll of 2 puts two stone back into the slot, leaving 38 stored.
		assertTrue(cancelled(new ScreenEvent.MouseScrolled.Pre(screen, 2)));
		assertEquals(2, menu.slots.get(0).getItem().getCount());
		// With button 0 still held, the client tick after 250 ms empties the slot again.
		millis += 250;
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
		assertEquals(0, menu.slots.get(0).getItem().getCount());
		BUTTONS_DOWN.clear();
		// The first release after the hold is cancelled; a second release is not.
		assertTrue(cancelled(new ScreenEvent.MouseButtonReleased.Pre(screen, 0)));
		assertFalse(cancelled(new ScreenEvent.MouseButtonReleased.Pre(screen, 0)));

		// Replaying the queued messages brings the server's bundle to 40, the same as the client's
		// after storing 40, taking 2 out and storing them again on the tick.
		SERVER.runAllTasks();
		assertEquals(40, getStoredCount(server.containerMenu.getCarried()));
		// The client still cancels a spectator's scroll, but the server changes nothing, so its
		// bundle stays at 40.
		server.setSpectator(true);
		assertTrue(cancelled(new ScreenEvent.MouseScrolled.Pre(screen, 1)));
		SERVER.runAllTasks();
		assertEquals(40, getStoredCount(server.containerMenu.getCarried()));
	}
}
