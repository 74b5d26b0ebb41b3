/*
 * Checks that the JSON config file drives the dungeon loot pool, the data-pack condition, the
 * enchanted glint and the Mod Menu screen. Tests write the file through FabricHost.editConfig,
 * which also moves its modified time forward, and then observe the next load. After each test the
 * file is reset to an empty object and BundlesConfig.getFresh() is called. Each option therefore
 * reads as its default before the next test, including in other classes that share the same config
 * file.
 */
package com.briverex.bundlesofholding.fabric;

import static com.briverex.bundlesofholding.fabric.FabricHost.editConfig;
import static com.briverex.bundlesofholding.fabric.FabricHost.loadLootTable;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briverex.bundlesofholding.config.BundlesConfig;
import com.briverex.bundlesofholding.registry.ModItems;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigTest {
	@BeforeAll
	static void start() throws Exception {
		FabricHost.start();
	}

	@AfterEach
	void restoreDefaults() throws Exception {
		// An empty object sets no option, so every option falls back to its default.
		editConfig("{}");
		BundlesConfig.getFresh();
	}

	private static JsonObject fileOnDisk() throws Exception {
		// Parses what is actually on disk, to see what the mod wrote back rather than what the
		// test wrote.
		return JsonParser.parseString(Files.readString(FabricHost.configFile)).getAsJsonObject();
	}

	@Test
	void fileEditsReachTheNextLootLoadWithoutRestart() throws Exception {
		// By default the dungeon table gains one pool. After the edit the next MODIFY call adds
		// none, with no restart or explicit reload in between.
		assertEquals(1, loadLootTable("chests/simple_dungeon").getPools().size());
		editConfig("{\"dungeonLoot\": false}");
		assertTrue(loadLootTable("chests/simple_dungeon").getPools().isEmpty());
	}

	@Test
	void unreadableFileFallsBackToDefaultsAndIsRewritten() throws Exception {
		// getFresh first loads dungeonLoot as false. Broken JSON then makes the next loot load
		// fall back to defaults, giving one pool again. The file is rewritten with all four
		// options true.
		editConfig("{\"dungeonLoot\": false}");
		BundlesConfig.getFresh();
		editConfig("{not json");
		assertEquals(1, loadLootTable("chests/simple_dungeon").getPools().size());
		for (String option : List.of("dungeonLoot", "villagerTrades", "wanderingTraderTrades", "enchantedGlint")) {
			assertTrue(fileOnDisk().get(option).getAsBoolean(), option);
		}
	}

	@Test
	void modMenuScreenShowsTheFileAndEachPressWritesIt() throws Exception {
		editConfig("{\"villagerTrades\": false}");
		Screen parent = new Screen(Component.literal("Mods")) {
		};
		Minecraft.getInstance().setScreen(parent);
		ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
		Screen screen = modMenu.getModConfigScreenFactory().create(parent);
		Minecraft.getInstance().setScreen(screen);
		List<AbstractWidget> widgets = screen.children();
		// Widgets come in order: the three gameplay toggles 24 pixels apart at 56, 80 and 104, the
		// glint toggle at 150, then Done at 212. Villager Trades shows OFF because the file was
		// edited before the screen was built.
		assertEquals(List.of(56, 80, 104, 150, 212), widgets.stream().map(AbstractWidget::getY).toList());
		assertEquals(List.of("Dungeon Loot: ON", "Villager Trades: OFF", "Wandering Trader Trades: ON", "Enchanted Glint: ON", "Done"),
				widgets.stream().map(widget -> widget.getMessage().getString()).toList());
		assertEquals("Bundles of Holding shimmer like enchanted items.", widgets.get(3).getTooltip().message().getString());

		// Pressing the glint toggle writes false to disk at once, and isFoil on a new bundle stack
		// follows it.
		widgets.get(3).onPress();
		assertFalse(fileOnDisk().get("enchantedGlint").getAsBoolean());
		assertFalse(ModItems.BUNDLE_OF_HOLDING.isFoil(new ItemStack(ModItems.BUNDLE_OF_HOLDING)));
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		// A render pass must draw the mod title and both section headings among its recorded
		// draws.
		screen.extractRenderState(graphics, 0, 0, 0);
		assertTrue(graphics.drawn.stream().map(GuiGraphicsExtractor.Drawn::what).toList().containsAll(List.of("Bundles of Holding", "Gameplay", "Appearance")));
		// Done returns to the screen passed to create, not to whatever screen is current.
		widgets.get(4).onPress();
		assertSame(parent, Minecraft.getInstance().screen);
	}

	@Test
	void dataPackConditionFollowsItsOption() throws Exception {
		// The condition decoded from data-pack JSON passes while villagerTrades is true and fails
		// after the file sets it false. An unknown option name is rejected when decoding with
		// IllegalArgumentException.
		LootItemCondition condition = LootItemCondition.DIRECT_CODEC.decode(
				JsonParser.parseString("{\"condition\": \"bundlesofholding:config\", \"option\": \"villagerTrades\"}"));
		LootContext context = new LootContext(RandomSource.create(1));
		assertTrue(condition.test(context));
		editConfig("{\"villagerTrades\": false}");
		assertFalse(condition.test(context));
		assertThrows(IllegalArgumentException.class, () -> LootItemCondition.DIRECT_CODEC.decode(
				JsonParser.parseString("{\"condition\": \"bundlesofholding:config\", \"option\": \"diamonds\"}")));
	}
}
