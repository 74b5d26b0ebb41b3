// Stand-in for Minecraft 26.1's ClientTooltipComponent: a part of a tooltip with its own size
// and drawing.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface ClientTooltipComponent {
	int getHeight(Font font);

	int getWidth(Font font);

	default void extractImage(Font font, int x, int y, int width, int height, GuiGraphicsExtractor graphics) {
	}
}
