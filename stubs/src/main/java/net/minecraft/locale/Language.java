// Stand-in for Minecraft 26.1's Language: the en_us table, read once from every
// assets/<namespace>/lang/en_us.json on the class path. A missing key shows itself.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class Language {
	private static Map<String, String> table;

	private Language() {
	}

	/**
	 * Only en_us is read, once, from the class path; the game reads the selected language over
	 * en_us and reloads it with resources.
	 */
	public static synchronized String getOrDefault(String key) {
		if (table == null) {
			table = load();
		}
		return table.getOrDefault(key, key);
	}

	private static Map<String, String> load() {
		Map<String, String> read = new HashMap<>();
		try {
			for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
				URI uri = url.toURI();
				if ("jar".equals(uri.getScheme())) {
					try {
						FileSystems.newFileSystem(uri, Map.of());
					} catch (FileSystemAlreadyExistsException ignored) {
					}
				}
				List<Path> files;
				try (Stream<Path> namespaces = Files.list(Path.of(uri))) {
					files = namespaces.map(namespace -> namespace.resolve("lang/en_us.json")).filter(Files::exists).toList();
				}
				for (Path file : files) {
					new Gson().fromJson(Files.readString(file), JsonObject.class)
							.entrySet().forEach(entry -> read.put(entry.getKey(), entry.getValue().getAsString()));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		return read;
	}
}
