// Stand-in for Minecraft 26.1's RenderPipelines: the pipeline the mod draws sprites with.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.resources.Identifier;

public final class RenderPipelines {
	public static final RenderPipeline GUI_TEXTURED = new RenderPipeline(Identifier.withDefaultNamespace("pipeline/gui_textured"));

	private RenderPipelines() {
	}
}
