// Stand-in for NeoForge's FMLPaths: the config folder inside the game folder the loader sets.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	CONFIGDIR;

	private static Path gameDir = Path.of("").toAbsolutePath();

	public static void loadAbsolutePaths(Path rootPath) {
		gameDir = rootPath;
	}

	public Path get() {
		return gameDir.resolve("config");
	}
}
