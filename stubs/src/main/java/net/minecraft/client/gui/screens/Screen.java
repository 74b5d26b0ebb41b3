// Stand-in for Minecraft 26.1's Screen: its title, size, font and widgets. Fabric API's
// BEFORE_INIT fires at each init, before the screen adds its widgets.
package net.minecraft.client.gui.screens;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class Screen {
	protected final Component title;
	public int width;
	public int height;
	protected Font font;
	@Nullable
	protected Minecraft minecraft;
	private final List<AbstractWidget> widgets = new ArrayList<>();

	protected Screen(Component title) {
		this.title = title;
	}

	public Component getTitle() {
		return title;
	}

	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		widgets.clear();
		ScreenEvents.BEFORE_INIT.invoker().beforeInit(minecraft, this, width, height);
		init();
	}

	protected void init() {
	}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		widgets.add(widget);
		return widget;
	}

	public List<AbstractWidget> children() {
		return widgets;
	}

	/**
	 * Each widget is only recorded as its message, centered in its bounds: y 10, height 20 gives
	 * text at y 16. The game renders the widgets themselves.
	 */
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		for (AbstractWidget widget : widgets) {
			graphics.centeredText(font, widget.getMessage(), widget.getX() + widget.getWidth() / 2, widget.getY() + (widget.getHeight() - 8) / 2, 0xFFFFFFFF);
		}
	}

	public void onClose() {
		minecraft.setScreen(null);
	}
}
