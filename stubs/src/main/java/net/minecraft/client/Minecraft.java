// Stand-in for Minecraft 26.1's Minecraft (the client): its player, open screen, font and window.
// The window has no native handle; the host installs its own input probes.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public final Font font = new Font();
	private final Window window = new Window();
	@Nullable
	public LocalPlayer player;
	@Nullable
	public Screen screen;

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	public Window getWindow() {
		return window;
	}

	public void setScreen(@Nullable Screen screen) {
		this.screen = screen;
		if (screen != null) {
			screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
		}
	}

	public static class Window {
		public long handle() {
			return 0L;
		}

		public int getGuiScaledWidth() {
			return 427;
		}

		public int getGuiScaledHeight() {
			return 240;
		}
	}
}
