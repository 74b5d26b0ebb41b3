// Stand-in for Minecraft 26.1's RenderPipeline: named only, as the stand-in draws nothing.
package com.mojang.blaze3d.pipeline;

import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location) {
}
