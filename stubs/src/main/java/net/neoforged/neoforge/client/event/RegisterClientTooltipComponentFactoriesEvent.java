// Stand-in for NeoForge's RegisterClientTooltipComponentFactoriesEvent: posted on the mod bus;
// maps each kind of tooltip data to the factory of its client component.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.neoforged.bus.api.Event;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class RegisterClientTooltipComponentFactoriesEvent extends Event {
	private final Map<Class<?>, Function<TooltipComponent, ClientTooltipComponent>> factories = new HashMap<>();

	public <T extends TooltipComponent> void register(Class<T> type, Function<? super T, ? extends ClientTooltipComponent> factory) {
		factories.put(type, data -> factory.apply(type.cast(data)));
	}

	/** The client component for the data, or null where no factory knows it. */
	public ClientTooltipComponent create(TooltipComponent data) {
		Function<TooltipComponent, ClientTooltipComponent> factory = factories.get(data.getClass());
		return factory == null ? null : factory.apply(data);
	}
}
