// Stand-in for Minecraft 26.1's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
	public static final SoundEvent BUNDLE_DROP_CONTENTS = sound("item.bundle.drop_contents");
	public static final SoundEvent BUNDLE_INSERT = sound("item.bundle.insert");
	public static final SoundEvent BUNDLE_REMOVE_ONE = sound("item.bundle.remove_one");
	public static final SoundEvent ITEM_PICKUP = sound("entity.item.pickup");

	private SoundEvents() {
	}

	private static SoundEvent sound(String name) {
		// This only builds the sound, while the game also registers each one.
		return new SoundEvent(Identifier.withDefaultNamespace(name));
	}
}
