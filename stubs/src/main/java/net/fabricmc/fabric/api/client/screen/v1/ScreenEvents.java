// Stand-in for Fabric API's ScreenEvents: BEFORE_INIT fires as any screen initializes;
// afterTick(screen) is that screen's own event, fired after each of its ticks.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import java.util.Map;
import java.util.WeakHashMap;

public final class ScreenEvents {
	public static final Event<BeforeInit> BEFORE_INIT = new Event<>(listeners -> (client, screen, scaledWidth, scaledHeight) ->
			listeners.forEach(listener -> listener.beforeInit(client, screen, scaledWidth, scaledHeight)));
	private static final Map<Screen, Event<AfterTick>> AFTER_TICK = new WeakHashMap<>();

	private ScreenEvents() {
	}

	public static Event<AfterTick> afterTick(Screen screen) {
		return AFTER_TICK.computeIfAbsent(screen, key -> new Event<>(listeners -> ticked -> listeners.forEach(listener -> listener.afterTick(ticked))));
	}

	@FunctionalInterface
	public interface BeforeInit {
		void beforeInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
	}

	@FunctionalInterface
	public interface AfterTick {
		void afterTick(Screen screen);
	}
}
