// Stand-in for Minecraft 26.1's HolderLookup: only the provider type a loot event hands on.
package net.minecraft.core;

public interface HolderLookup {
	interface Provider {
	}
}
