/*
 * Client-side Fabric setup. It maps bundle tooltip data to its renderer and gives
 * BundleClientClicks a packet sender and a hovered-slot accessor. On every container screen it
 * routes mouse presses, releases, scrolls and ticks to BundleClientClicks, and a handler that
 * reports the input as handled cancels the screen's own response. In a development run with the
 * bundlesofholding.selftest system property set to true, it also drives a reflectively loaded
 * self-test harness once per client tick.
 */
package com.briverex.bundlesofholding.fabric.client;

import com.briverex.bundlesofholding.BundlesOfHolding;
import com.briverex.bundlesofholding.client.BundleClientClicks;
import com.briverex.bundlesofholding.client.ClientBundleOfHoldingTooltip;
import com.briverex.bundlesofholding.item.BundleOfHoldingTooltip;
import com.briverex.bundlesofholding.network.BundleClickMessage;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.ClientTooltipComponentCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public class BundlesOfHoldingFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Returning null for any other tooltip data leaves it to other handlers, so only
        // BundleOfHoldingTooltip gets this renderer.
        ClientTooltipComponentCallback.EVENT.register(data ->
                data instanceof BundleOfHoldingTooltip tooltip ? new ClientBundleOfHoldingTooltip(tooltip) : null);
        BundleClientClicks.setup(BundlesOfHoldingFabricClient::send, screen -> screen.hoveredSlot);

        // Input hooks are attached to each screen instance before it initialises; screens that are
        // not container screens get none.
        ScreenEvents.BEFORE_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (screen instanceof AbstractContainerScreen<?> containerScreen) {
                // Each allow callback negates the BundleClientClicks result. A true result means
                // the input was consumed, so the screen's own click, release or scroll handling is
                // skipped. Only the vertical scroll amount is passed on.
                ScreenMouseEvents.allowMouseClick(screen).register((s, click) ->
                        !BundleClientClicks.onMousePress(containerScreen, click.button()));
                ScreenMouseEvents.allowMouseRelease(screen).register((s, click) ->
                        !BundleClientClicks.onMouseRelease(containerScreen, click.button()));
                ScreenMouseEvents.allowMouseScroll(screen).register((s, mouseX, mouseY, horizontal, vertical) ->
                        !BundleClientClicks.onMouseScroll(containerScreen, vertical));
                ScreenEvents.afterTick(screen).register(s -> BundleClientClicks.onTick(containerScreen));
            }
        });

        // Opt-in in-game self test (dev only, flag-gated). The harness is looked up reflectively
        // since it may not be on the classpath.
        if (FabricLoader.getInstance().isDevelopmentEnvironment()
                && Boolean.getBoolean("bundlesofholding.selftest")) {
            installSelfTest();
        }
    }

    /**
     * Looks up the class and a static tick(Minecraft) method by name. If either is missing, the
     * error is logged and no tick handler is installed. A failure during a later invocation is
     * rethrown unchecked, so it surfaces instead of being skipped.
     */
    private static void installSelfTest() {
        try {
            Class<?> harness = Class.forName("com.briverex.bundlesofholding.client.selftest.BundleSelfTest");
            var tick = harness.getMethod("tick", Minecraft.class);
            ClientTickEvents.END_CLIENT_TICK.register(client -> {
                try {
                    tick.invoke(null, client);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        } catch (ReflectiveOperationException e) {
            BundlesOfHolding.LOGGER.error("Self test requested but harness unavailable", e);
        }
    }

    /**
     * Adapter handed to BundleClientClicks.setup as the function that sends click messages to the
     * server.
     */
    private static void send(BundleClickMessage message) {
        ClientPlayNetworking.send(message);
    }
}
