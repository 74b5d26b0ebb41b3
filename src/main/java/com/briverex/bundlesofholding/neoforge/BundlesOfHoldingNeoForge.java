/*
 * Wires the bundle mod into NeoForge: it registers the bundle item, its contents data component
 * and a "config" loot condition, puts the item in the tools tab, accepts a client-to-server click
 * packet and adds loot pools to tables as they load. The three deferred registers are filled in
 * the static block at class load. The constructor then attaches them to the mod bus so the entries
 * are created during registry events. Shared setup in BundlesOfHolding.init runs last.
 */
package com.briverex.bundlesofholding.neoforge;

import com.briverex.bundlesofholding.BundlesOfHolding;
import com.briverex.bundlesofholding.loot.LootInjection;
import com.briverex.bundlesofholding.network.BundleClickMessage;
import com.briverex.bundlesofholding.registry.ModComponents;
import com.briverex.bundlesofholding.registry.ModItems;
import com.briverex.bundlesofholding.trade.ConfigCondition;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(BundlesOfHolding.MOD_ID)
public class BundlesOfHoldingNeoForge {

    /**
     * Each deferred register holds suppliers until the mod bus fires the matching registry event;
     * nothing is created when register is called.
     */
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, BundlesOfHolding.MOD_ID);
    private static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, BundlesOfHolding.MOD_ID);
    private static final DeferredRegister<MapCodec<? extends LootItemCondition>> LOOT_CONDITIONS =
            DeferredRegister.create(Registries.LOOT_CONDITION_TYPE, BundlesOfHolding.MOD_ID);

    static {
        // The suppliers return instances already held in static fields of the shared registry
        // classes, so the registered objects are those same instances.
        ITEMS.register(ModItems.BUNDLE_OF_HOLDING_ID, () -> ModItems.BUNDLE_OF_HOLDING);
        COMPONENTS.register(ModComponents.CONTENTS_ID, () -> ModComponents.CONTENTS);
        LOOT_CONDITIONS.register("config", () -> ConfigCondition.CODEC);
    }

    /**
     * The registers must be attached here, during construction, so they are on the mod bus before
     * the registry events fire.
     */
    public BundlesOfHoldingNeoForge(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        COMPONENTS.register(modEventBus);
        LOOT_CONDITIONS.register(modEventBus);
        modEventBus.addListener(this::addCreative);
        modEventBus.addListener(this::registerPayloads);
        // Loot table loading happens on the game bus, not the mod bus, so this listener goes on
        // NeoForge.EVENT_BUS.
        NeoForge.EVENT_BUS.addListener(this::onLootTableLoad);
        BundlesOfHolding.init();
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(ModItems.BUNDLE_OF_HOLDING);
        }
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        // The payload is accepted only in the client-to-server direction.
        registrar.playToServer(
                BundleClickMessage.TYPE,
                BundleClickMessage.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    if (context.player() instanceof ServerPlayer serverPlayer) {
                        payload.handle(serverPlayer);
                    }
                })
        );
    }

    private void onLootTableLoad(LootTableLoadEvent event) {
        // A null pool means this table gets no injection and is left unchanged.
        LootPool.Builder pool = LootInjection.poolFor(event.getName());
        if (pool != null) {
            event.getTable().addPool(pool.name(LootInjection.POOL_NAME).build());
        }
    }
}
