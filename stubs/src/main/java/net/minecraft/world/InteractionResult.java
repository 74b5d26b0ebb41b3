// Stand-in for Minecraft 26.1's InteractionResult: the outcomes the mod returns.
package net.minecraft.world;

public enum InteractionResult {
	SUCCESS,
	FAIL,
	PASS
}
