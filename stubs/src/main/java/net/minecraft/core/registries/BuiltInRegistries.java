// Stand-in for Minecraft 26.1's BuiltInRegistries: the registries the mod registers into.
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public final class BuiltInRegistries {
	/**
	 * An unknown id gives null from this stub's getValue, where Minecraft's item registry is a
	 * defaulted one and gives air.
	 */
	public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
	public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(Registries.DATA_COMPONENT_TYPE);
	public static final Registry<MapCodec<? extends LootItemCondition>> LOOT_CONDITION_TYPE = new Registry<>(Registries.LOOT_CONDITION_TYPE);

	private BuiltInRegistries() {
	}
}
