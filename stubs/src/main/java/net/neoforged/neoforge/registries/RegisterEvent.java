// Stand-in for NeoForge's RegisterEvent: posted on the mod bus once per registry, whose entries
// listeners then register.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

import java.util.function.Supplier;

public class RegisterEvent extends Event {
	private final Registry<?> registry;

	public RegisterEvent(Registry<?> registry) {
		this.registry = registry;
	}

	@SuppressWarnings("unchecked")
	public <T> void register(ResourceKey<? extends Registry<T>> registryKey, Identifier name, Supplier<? extends T> value) {
		if (registryKey.equals(registry.key())) {
			Registry.register((Registry<T>) registry, name, value.get());
		}
	}
}
