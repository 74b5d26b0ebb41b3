// Stand-in for Fabric API's ClientTooltipComponentCallback: the first listener that knows the
// tooltip data gives its client component.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

import org.jetbrains.annotations.Nullable;

import java.util.Objects;

@FunctionalInterface
public interface ClientTooltipComponentCallback {
	Event<ClientTooltipComponentCallback> EVENT = new Event<>(listeners -> data -> listeners.stream()
			.map(listener -> listener.getComponent(data)).filter(Objects::nonNull).findFirst().orElse(null));

	@Nullable
	ClientTooltipComponent getComponent(TooltipComponent data);
}
