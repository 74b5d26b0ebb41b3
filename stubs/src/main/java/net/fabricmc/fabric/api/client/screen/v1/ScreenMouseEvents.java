// Stand-in for Fabric API's ScreenMouseEvents: each screen's own allow events; the screen handles
// a click, release or scroll only while every listener allows it.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

/**
 * A screen keeps its events here for as long as it stays reachable, unlike Fabric API, which gives
 * a screen fresh events each time it initializes and so drops listeners registered before.
 */
public final class ScreenMouseEvents {
	private static final Map<Screen, Event<AllowMouseClick>> CLICK = new WeakHashMap<>();
	private static final Map<Screen, Event<AllowMouseRelease>> RELEASE = new WeakHashMap<>();
	private static final Map<Screen, Event<AllowMouseScroll>> SCROLL = new WeakHashMap<>();

	private ScreenMouseEvents() {
	}

	public static Event<AllowMouseClick> allowMouseClick(Screen screen) {
		return event(CLICK, screen, listeners -> (s, click) -> listeners.stream().allMatch(listener -> listener.allowMouseClick(s, click)));
	}

	public static Event<AllowMouseRelease> allowMouseRelease(Screen screen) {
		return event(RELEASE, screen, listeners -> (s, click) -> listeners.stream().allMatch(listener -> listener.allowMouseRelease(s, click)));
	}

	public static Event<AllowMouseScroll> allowMouseScroll(Screen screen) {
		return event(SCROLL, screen, listeners -> (s, mouseX, mouseY, horizontal, vertical) ->
				listeners.stream().allMatch(listener -> listener.allowMouseScroll(s, mouseX, mouseY, horizontal, vertical)));
	}

	private static <T> Event<T> event(Map<Screen, Event<T>> events, Screen screen, Function<List<T>, T> invoker) {
		return events.computeIfAbsent(screen, key -> new Event<>(invoker));
	}

	@FunctionalInterface
	public interface AllowMouseClick {
		boolean allowMouseClick(Screen screen, MouseButtonEvent click);
	}

	@FunctionalInterface
	public interface AllowMouseRelease {
		boolean allowMouseRelease(Screen screen, MouseButtonEvent click);
	}

	@FunctionalInterface
	public interface AllowMouseScroll {
		boolean allowMouseScroll(Screen screen, double mouseX, double mouseY, double horizontalAmount, double verticalAmount);
	}
}
