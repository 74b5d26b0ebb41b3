// Stand-in for Minecraft 26.1's Font: a fixed-width font, every glyph 5 px and a 1 px gap.
package net.minecraft.client.gui;

public class Font {
	public final int lineHeight = 9;

	public int width(String text) {
		return text.length() * 6;
	}
}
