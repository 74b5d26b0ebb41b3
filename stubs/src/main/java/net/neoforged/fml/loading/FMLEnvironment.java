// Stand-in for NeoForge's FMLEnvironment: the stand-in host runs as a released game.
package net.neoforged.fml.loading;

public final class FMLEnvironment {
	private FMLEnvironment() {
	}

	public static boolean isProduction() {
		return true;
	}
}
