// Stand-in for Minecraft 26.1's CycleButton: shows "label: value"; a press moves to the next
// value and calls back with it.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import java.util.List;
import java.util.function.Function;

public class CycleButton<T> extends AbstractWidget {
	private final Component label;
	private final Builder<T> builder;
	private final OnValueChange<T> onValueChange;
	private T value;

	private CycleButton(int x, int y, int width, int height, Component label, Builder<T> builder, OnValueChange<T> onValueChange) {
		super(x, y, width, height, label);
		this.label = label;
		this.builder = builder;
		this.onValueChange = onValueChange;
		show(builder.initial);
	}

	public static Builder<Boolean> onOffBuilder(boolean initial) {
		return new Builder<>(List.of(true, false), initial,
				value -> value ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF);
	}

	@Override
	public void onPress() {
		// A press always steps forward and wraps from last to first, where the game steps backward
		// while Shift is held.
		show(builder.values.get((builder.values.indexOf(value) + 1) % builder.values.size()));
		onValueChange.onValueChange(this, value);
	}

	private void show(T value) {
		this.value = value;
		setMessage(Component.literal(label.getString() + ": " + builder.valueText.apply(value).getString()));
		setTooltip(builder.tooltip.apply(value));
	}

	@FunctionalInterface
	public interface OnValueChange<T> {
		void onValueChange(CycleButton<T> button, T value);
	}

	public static class Builder<T> {
		private final List<T> values;
		private final T initial;
		private final Function<T, Component> valueText;
		private Function<T, Tooltip> tooltip = value -> null;

		private Builder(List<T> values, T initial, Function<T, Component> valueText) {
			this.values = values;
			this.initial = initial;
			this.valueText = valueText;
		}

		public Builder<T> withTooltip(Function<T, Tooltip> tooltip) {
			this.tooltip = tooltip;
			return this;
		}

		public CycleButton<T> create(int x, int y, int width, int height, Component label, OnValueChange<T> onValueChange) {
			return new CycleButton<>(x, y, width, height, label, this, onValueChange);
		}
	}
}
