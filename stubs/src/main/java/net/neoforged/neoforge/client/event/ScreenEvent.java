// Stand-in for NeoForge's ScreenEvent: mouse input on a screen, posted on the game bus before the
// screen handles it; cancelling the Pre event keeps it from the screen.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ScreenEvent extends Event {
	private final Screen screen;

	protected ScreenEvent(Screen screen) {
		this.screen = screen;
	}

	public Screen getScreen() {
		return screen;
	}

	/**
	 * Only the button number is carried; NeoForge's mouse button events also give the mouse
	 * position.
	 */
	public abstract static class MouseButton extends ScreenEvent {
		private final int button;

		protected MouseButton(Screen screen, int button) {
			super(screen);
			this.button = button;
		}

		public int getButton() {
			return button;
		}
	}

	public abstract static class MouseButtonPressed extends MouseButton {
		protected MouseButtonPressed(Screen screen, int button) {
			super(screen, button);
		}

		public static class Pre extends MouseButtonPressed implements ICancellableEvent {
			public Pre(Screen screen, int button) {
				super(screen, button);
			}
		}
	}

	public abstract static class MouseButtonReleased extends MouseButton {
		protected MouseButtonReleased(Screen screen, int button) {
			super(screen, button);
		}

		public static class Pre extends MouseButtonReleased implements ICancellableEvent {
			public Pre(Screen screen, int button) {
				super(screen, button);
			}
		}
	}

	/**
	 * Only the vertical scroll delta is kept; NeoForge's event also carries the mouse position and
	 * a horizontal delta.
	 */
	public abstract static class MouseScrolled extends ScreenEvent {
		private final double scrollDeltaY;

		protected MouseScrolled(Screen screen, double scrollDeltaY) {
			super(screen);
			this.scrollDeltaY = scrollDeltaY;
		}

		public double getScrollDeltaY() {
			return scrollDeltaY;
		}

		public static class Pre extends MouseScrolled implements ICancellableEvent {
			public Pre(Screen screen, double scrollDeltaY) {
				super(screen, scrollDeltaY);
			}
		}
	}
}
