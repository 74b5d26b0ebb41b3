// Stand-in for Minecraft 26.1's Registry: values by id, in registration order; an id or a value
// can be registered once.
package net.minecraft.core;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<Identifier, T> byId = new LinkedHashMap<>();
	private final Map<T, Identifier> ids = new LinkedHashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	/**
	 * Registration never closes in this stub, unlike Minecraft, whose built-in registries freeze
	 * after startup and then reject any further registration.
	 */
	public static <T> T register(Registry<? super T> registry, Identifier id, T value) {
		registry.add(id, value);
		return value;
	}

	private void add(Identifier id, T value) {
		if (byId.containsKey(id) || ids.containsKey(value)) {
			throw new IllegalStateException("Already registered in " + key.identifier() + ": " + id);
		}
		byId.put(id, value);
		ids.put(value, id);
	}

	public ResourceKey<? extends Registry<T>> key() {
		return key;
	}

	public T getValue(Identifier id) {
		return byId.get(id);
	}

	public Identifier getKey(T value) {
		return ids.get(value);
	}

	public Set<Identifier> keySet() {
		return byId.keySet();
	}
}
