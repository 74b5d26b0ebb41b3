// Stand-in for Minecraft 26.1's Component: a translated or literal text.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public final class Component {
	private final String key;
	private final boolean translate;

	private Component(String key, boolean translate) {
		this.key = key;
		this.translate = translate;
	}

	public static Component translatable(String key) {
		return new Component(key, true);
	}

	public static Component literal(String text) {
		return new Component(text, false);
	}

	public String getString() {
		return translate ? Language.getOrDefault(key) : key;
	}

	/**
	 * This gives the text itself, where the game's components print their structure.
	 */
	@Override
	public String toString() {
		return getString();
	}
}
