// Stand-in for Minecraft 26.1's LootItemRandomChanceCondition: passes with the given chance.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.storage.loot.LootContext;

/**
 * Holds a plain float chance; Minecraft's holds a number provider, and its randomChance returns a
 * builder.
 */
public record LootItemRandomChanceCondition(float chance) implements LootItemCondition {
	public static final MapCodec<LootItemRandomChanceCondition> CODEC = RecordCodecBuilder.mapCodec(instance ->
			instance.group(Codec.FLOAT.fieldOf("chance").forGetter(LootItemRandomChanceCondition::chance))
					.apply(instance, LootItemRandomChanceCondition::new));

	public static LootItemRandomChanceCondition randomChance(float chance) {
		return new LootItemRandomChanceCondition(chance);
	}

	@Override
	public MapCodec<LootItemRandomChanceCondition> codec() {
		return CODEC;
	}

	@Override
	public boolean test(LootContext context) {
		return context.getRandom().nextFloat() < chance;
	}
}
