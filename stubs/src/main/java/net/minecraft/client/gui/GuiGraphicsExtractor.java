// Stand-in for Minecraft 26.1's GuiGraphicsExtractor: records what is drawn, where (through the
// pose) and at what scale, instead of rendering it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {
	public final List<Drawn> drawn = new ArrayList<>();
	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

	public Matrix3x2fStack pose() {
		return pose;
	}

	/**
	 * Only the sprite id and its transformed corner are recorded; the pipeline, size, color and
	 * shadow arguments are ignored, where the game draws them.
	 */
	public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
		record("sprite", sprite.toString(), x, y);
	}

	public void text(Font font, String text, int x, int y, int color) {
		text(font, text, x, y, color, true);
	}

	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		record("text", text, x, y);
	}

	public void centeredText(Font font, Component text, int x, int y, int color) {
		text(font, text.getString(), x - font.width(text.getString()) / 2, y, color);
	}

	public void item(ItemStack stack, int x, int y) {
		record("item", stack.toString(), x, y);
	}

	public void itemDecorations(Font font, ItemStack stack, int x, int y, String countLabel) {
		record("decorations", countLabel, x, y);
	}

	private void record(String kind, String what, int x, int y) {
		Vector2f at = pose.transformPosition(x, y, new Vector2f());
		drawn.add(new Drawn(kind, what, at.x, at.y, pose.m00()));
	}

	public record Drawn(String kind, String what, float x, float y, float scale) {
	}
}
