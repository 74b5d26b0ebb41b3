// Stand-in for Minecraft 26.1's LootItemCondition: a test on a loot roll. DIRECT_CODEC reads a
// condition from data by its "condition" type id, through the loot condition type registry.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.loot.LootContext;

import java.util.function.Predicate;

public interface LootItemCondition extends Predicate<LootContext> {
	Codec<LootItemCondition> DIRECT_CODEC = Codec.of(LootItemCondition::toJson, LootItemCondition::fromJson);

	MapCodec<? extends LootItemCondition> codec();

	@SuppressWarnings("unchecked")
	private static JsonElement toJson(LootItemCondition condition) {
		MapCodec<LootItemCondition> codec = (MapCodec<LootItemCondition>) condition.codec();
		JsonObject json = new JsonObject();
		json.addProperty("condition", BuiltInRegistries.LOOT_CONDITION_TYPE.getKey(codec).toString());
		codec.encode(condition, json);
		return json;
	}

	private static LootItemCondition fromJson(JsonElement element) {
		JsonObject json = element.getAsJsonObject();
		Identifier type = Identifier.parse(json.get("condition").getAsString());
		MapCodec<? extends LootItemCondition> codec = BuiltInRegistries.LOOT_CONDITION_TYPE.getValue(type);
		if (codec == null) {
			// An unknown type id throws here, where Minecraft's dispatching codec reports a decode
			// error instead of throwing.
			throw new IllegalArgumentException("Unknown loot condition type " + type);
		}
		return codec.decode(json);
	}
}
