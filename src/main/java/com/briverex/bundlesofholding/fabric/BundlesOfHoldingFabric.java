/*
 * Fabric entry point that wires the shared mod code into the game at startup. It registers the
 * contents data component, the bundle item and the config loot condition, then hooks the creative
 * tab, loot table loading and serverbound networking, and finally runs the common init.
 */
package com.briverex.bundlesofholding.fabric;

import com.briverex.bundlesofholding.BundlesOfHolding;
import com.briverex.bundlesofholding.loot.LootInjection;
import com.briverex.bundlesofholding.network.BundleClickMessage;
import com.briverex.bundlesofholding.registry.ModComponents;
import com.briverex.bundlesofholding.registry.ModItems;
import com.briverex.bundlesofholding.trade.ConfigCondition;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTabs;

public class BundlesOfHoldingFabric implements ModInitializer {

    @Override
    public void onInitialize() {

        // Register the registry objects
        Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, BundlesOfHolding.id(ModComponents.CONTENTS_ID), ModComponents.CONTENTS);
        Registry.register(BuiltInRegistries.ITEM, BundlesOfHolding.id(ModItems.BUNDLE_OF_HOLDING_ID), ModItems.BUNDLE_OF_HOLDING);
        Registry.register(BuiltInRegistries.LOOT_CONDITION_TYPE, BundlesOfHolding.id("config"), ConfigCondition.CODEC);

        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).register((entries) -> {
            entries.accept(ModItems.BUNDLE_OF_HOLDING);
        });
        // Runs as each loot table loads; LootInjection returns null for tables that get no extra
        // pool, so only those it recognises are changed.
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            var pool = LootInjection.poolFor(key.identifier());
            if (pool != null) {
                tableBuilder.withPool(pool);
            }
        });

        // The payload type is registered for the serverbound direction first, because the receiver
        // below is bound to that type. The receiver does not act directly but submits handle to
        // the server's executor, so the player's inventory is changed as a server task.
        PayloadTypeRegistry.serverboundPlay().register(BundleClickMessage.TYPE, BundleClickMessage.STREAM_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(BundleClickMessage.TYPE, (payload, ctx) ->
                ctx.server().execute(() -> payload.handle(ctx.player())));

        // Common initialisation runs last, after every registration above has been made.
        BundlesOfHolding.init();
    }
}
