/*
 * A loot-table condition that passes or fails according to one boolean config flag, picked by the
 * Option it holds. The codec reads that option by its serialized name. test ignores the loot
 * context and defers to isEnabled, which looks the flag up on each call. isEnabled is public and
 * static, so other code can check the same flags without building a condition.
 */
package com.briverex.bundlesofholding.trade;

import com.briverex.bundlesofholding.config.BundlesConfig;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public record ConfigCondition(Option option) implements LootItemCondition {
    /**
     * The codec matches each constant's string, such as "villagerTrades", not its Java constant
     * name.
     */
    public enum Option implements StringRepresentable {
        DUNGEON_LOOT("dungeonLoot"),
        VILLAGER_TRADES("villagerTrades"),
        WANDERING_TRADER_TRADES("wanderingTraderTrades");

        public static final Codec<Option> CODEC = StringRepresentable.fromEnum(Option::values);

        private final String name;

        Option(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }

    /**
     * Data must supply an "option" field holding one of the three serialized names.
     */
    public static final MapCodec<ConfigCondition> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Option.CODEC.fieldOf("option").forGetter(ConfigCondition::option)
            ).apply(instance, ConfigCondition::new));

    public static boolean isEnabled(Option option) {
        // The config comes from BundlesConfig.getFresh on every call, so no flag value is kept
        // here.
        BundlesConfig config = BundlesConfig.getFresh();
        return switch (option) {
            case DUNGEON_LOOT -> config.dungeonLoot;
            case VILLAGER_TRADES -> config.villagerTrades;
            case WANDERING_TRADER_TRADES -> config.wanderingTraderTrades;
        };
    }

    @Override
    public MapCodec<? extends LootItemCondition> codec() {
        return CODEC;
    }

    @Override
    public boolean test(LootContext context) {
        return isEnabled(option);
    }
}
