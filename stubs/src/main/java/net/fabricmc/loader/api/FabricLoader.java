// Stand-in for Fabric Loader: the game folder with its config folder, and the entrypoints that
// each fabric.mod.json on the class path lists. It runs as a released game unless
// -Dfabric.development=true is set.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private Path gameDir = Path.of("").toAbsolutePath();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** The host picks the game folder, as a launcher does. */
	public void setGameDir(Path gameDir) {
		this.gameDir = gameDir;
	}

	public Path getConfigDir() {
		return gameDir.resolve("config");
	}

	public boolean isDevelopmentEnvironment() {
		return Boolean.getBoolean("fabric.development");
	}

	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		try {
			for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
				JsonObject mod;
				try (InputStream in = url.openStream()) {
					mod = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
				}
				JsonArray classes = mod.getAsJsonObject("entrypoints").getAsJsonArray(key);
				for (JsonElement name : classes == null ? new JsonArray() : classes) {
					entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
				}
			}
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("Could not load the " + key + " entrypoints", e);
		}
		return entrypoints;
	}
}
