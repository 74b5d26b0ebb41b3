// Stand-in for NeoForge's DeferredRegister: entries whose suppliers run when the registry's
// RegisterEvent reaches the mod bus it is attached to.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class DeferredRegister<T> {
	private final ResourceKey<? extends Registry<T>> registryKey;
	private final String namespace;
	private final Map<Identifier, Supplier<? extends T>> entries = new LinkedHashMap<>();

	private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
		this.registryKey = registryKey;
		this.namespace = namespace;
	}

	public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
		return new DeferredRegister<>(registryKey, namespace);
	}

	/**
	 * Returns nothing, where NeoForge's method returns a DeferredHolder for the new entry.
	 */
	public void register(String name, Supplier<? extends T> supplier) {
		Identifier id = Identifier.fromNamespaceAndPath(namespace, name);
		if (entries.putIfAbsent(id, supplier) != null) {
			throw new IllegalArgumentException("Duplicate registration " + id);
		}
	}

	public void register(IEventBus bus) {
		bus.addListener(RegisterEvent.class, event -> entries.forEach((id, entry) -> event.register(registryKey, id, entry)));
	}
}
