/*
 * Checks the Bundle of Holding's client tooltip by building it as the game does and recording what
 * it draws. tooltip() takes the item's tooltip data and passes it to the Fabric callback, which
 * gives the client component; draw() renders that component at (10, 20) into a recording
 * GuiGraphicsExtractor and returns its list of draws. The tests pin exact positions, scales and
 * sizes for large, small and empty contents, and the compact number format.
 */
package com.briverex.bundlesofholding.fabric;

import static com.briverex.bundlesofholding.fabric.FabricHost.STONE;
import static com.briverex.bundlesofholding.fabric.FabricHost.bundle;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.briverex.bundlesofholding.client.ClientBundleOfHoldingTooltip;
import com.briverex.bundlesofholding.registry.ModItems;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.ClientTooltipComponentCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TooltipTest {
	/**
	 * This is read when the class loads, before start() runs, so Minecraft.getInstance() must
	 * already give a font by then.
	 */
	private static final Font FONT = Minecraft.getInstance().font;

	@BeforeAll
	static void start() throws Exception {
		FabricHost.start();
	}

	/** The tooltip as the game builds it: the item's tooltip data, then the callback's component. */
	private static ClientTooltipComponent tooltip(ItemStack bundle) {
		// orElseThrow fails the test if the bundle gives no tooltip data; the callback yields null
		// if no listener knows the data.
		return ClientTooltipComponentCallback.EVENT.invoker().getComponent(bundle.getItem().getTooltipImage(bundle).orElseThrow());
	}

	private static List<Drawn> draw(ClientTooltipComponent tooltip) {
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		// The area passed in is the component's own width and height.
		tooltip.extractImage(FONT, 10, 20, tooltip.getWidth(FONT), tooltip.getHeight(FONT), graphics);
		return graphics.drawn;
	}

	@Test
	void largeCountShowsAScaledCompactLabelAndTheExactCount() {
		ClientTooltipComponent tooltip = tooltip(bundle(new ItemStack(STONE), 1_234_567));
		String name = new ItemStack(STONE).getHoverName().getString();
		// At 1,234,567 the item sits 4 pixels into the slot background at (14, 24), its
		// decorations carry no count, a 0.75-scaled 1.2M is drawn in their place, and the name and
		// the exact count take two lines at y 23 and 33.
		assertEquals(List.of(
				new Drawn("sprite", "minecraft:container/bundle/slot_background", 10, 20, 1),
				new Drawn("item", "1 minecraft:stone", 14, 24, 1),
				new Drawn("decorations", "", 14, 24, 1),
				new Drawn("text", "1.2M", 31 - 24 * 0.75f, 42 - 9 * 0.75f, 0.75f),
				new Drawn("text", name, 38, 23, 1),
				new Drawn("text", "1,234,567", 38, 33, 1)), draw(tooltip));
		// The component is 28 pixels plus the name's width wide and 28 pixels tall.
		assertEquals(28 + FONT.width(name), tooltip.getWidth(FONT));
		assertEquals(28, tooltip.getHeight(FONT));
	}

	@Test
	void smallCountUsesTheStackLabelAndNoExactLine() {
		List<Drawn> drawn = draw(tooltip(bundle(new ItemStack(STONE), 999)));
		// At 999 the count stays in the slot decorations, and the single name line moves to y 28,
		// between the two-line positions 23 and 33.
		assertEquals(new Drawn("decorations", "999", 14, 24, 1), drawn.get(2));
		assertEquals(new Drawn("text", new ItemStack(STONE).getHoverName().getString(), 38, 28, 1), drawn.get(3));
		// Four draws only: no scaled label and no exact-count line.
		assertEquals(4, drawn.size());
	}

	@Test
	void emptyBundleShowsTheLanguageFilesEmptyText() {
		ClientTooltipComponent tooltip = tooltip(new ItemStack(ModItems.BUNDLE_OF_HOLDING));
		// The Empty text is the second draw, on the single-line position y 28.
		assertEquals(new Drawn("text", "Empty", 38, 28, 1), draw(tooltip).get(1));
		assertEquals(28 + FONT.width("Empty"), tooltip.getWidth(FONT));
	}

	@Test
	void compactCountsTruncateToThousandsSuffixes() {
		// Counts are cut off rather than rounded: 1,999 gives 1.9K, not 2.0K, and 15,600 gives
		// 15K; 3,000,000,000 keeps its .0, and Long.MAX_VALUE reaches the Qi suffix.
		assertEquals("999", ClientBundleOfHoldingTooltip.compact(999));
		assertEquals("1.9K", ClientBundleOfHoldingTooltip.compact(1_999));
		assertEquals("15K", ClientBundleOfHoldingTooltip.compact(15_600));
		assertEquals("3.0B", ClientBundleOfHoldingTooltip.compact(3_000_000_000L));
		assertEquals("9.2Qi", ClientBundleOfHoldingTooltip.compact(Long.MAX_VALUE));
	}
}
