/*
 * Client-only wiring: it registers the config screen and the bundle tooltip renderer, and it
 * routes mouse press, release and scroll events plus client ticks on container screens into
 * BundleClientClicks. Client setup hands BundleClientClicks a packet sender and a slot lookup
 * before it adds the input listeners, so those callbacks are in place whenever a handler runs. A
 * handler cancels the screen event when BundleClientClicks reports that it consumed the input. In
 * a development environment, setting a system property also runs a reflective self-test on each
 * tick.
 */
package com.briverex.bundlesofholding.neoforge.client;

import com.briverex.bundlesofholding.BundlesOfHolding;
import com.briverex.bundlesofholding.client.BundleClientClicks;
import com.briverex.bundlesofholding.client.BundlesConfigScreen;
import com.briverex.bundlesofholding.client.ClientBundleOfHoldingTooltip;
import com.briverex.bundlesofholding.item.BundleOfHoldingTooltip;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;

@EventBusSubscriber(modid = BundlesOfHolding.MOD_ID, value = Dist.CLIENT)
public class BundlesOfHoldingNeoForgeClient {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // This lets the mod list open BundlesConfigScreen, with the current screen passed as the
        // parent to return to.
        ModLoadingContext.get().getActiveContainer().registerExtensionPoint(
                IConfigScreenFactory.class,
                (IConfigScreenFactory) (container, parent) -> new BundlesConfigScreen(parent));
        // The sender forwards messages to the server, and getSlotUnderMouse finds the clicked
        // slot.
        BundleClientClicks.setup(
                message -> ClientPacketDistributor.sendToServer(message),
                AbstractContainerScreen::getSlotUnderMouse);
        // These four handlers are added to the game bus here instead of by annotation, so they
        // only start receiving events after client setup has run.
        NeoForge.EVENT_BUS.addListener(BundlesOfHoldingNeoForgeClient::onMousePressed);
        NeoForge.EVENT_BUS.addListener(BundlesOfHoldingNeoForgeClient::onMouseReleased);
        NeoForge.EVENT_BUS.addListener(BundlesOfHoldingNeoForgeClient::onMouseScrolled);
        NeoForge.EVENT_BUS.addListener(BundlesOfHoldingNeoForgeClient::onClientTick);
        // The self-test runs only outside production and only when the JVM was started with
        // -Dbundlesofholding.selftest=true.
        if (!FMLEnvironment.isProduction() && Boolean.getBoolean("bundlesofholding.selftest")) {
            installSelfTest();
        }
    }

    /**
     * The harness is looked up by name, so its class does not need to be present. If it is
     * missing, an error is logged and the client keeps running without the test.
     */
    private static void installSelfTest() {
        try {
            Class<?> harness = Class.forName("com.briverex.bundlesofholding.client.selftest.BundleSelfTest");
            Method tick = harness.getMethod("tick", Minecraft.class);
            NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post e) -> {
                try {
                    tick.invoke(null, Minecraft.getInstance());
                } catch (ReflectiveOperationException ex) {
                    // If the harness throws, the checked reflective exception is rethrown
                    // unchecked from inside the tick listener.
                    throw new IllegalStateException(ex);
                }
            });
        } catch (ReflectiveOperationException e) {
            BundlesOfHolding.LOGGER.error("Self test requested but harness unavailable", e);
        }
    }

    @SubscribeEvent
    public static void onRegisterTooltipFactories(RegisterClientTooltipComponentFactoriesEvent event) {
        // Tooltip data of type BundleOfHoldingTooltip is drawn by ClientBundleOfHoldingTooltip.
        event.register(BundleOfHoldingTooltip.class, ClientBundleOfHoldingTooltip::new);
    }

    /**
     * Cancelling the Pre event stops the container screen from also treating the click as an
     * ordinary slot click.
     */
    private static void onMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
        if (event.getScreen() instanceof AbstractContainerScreen<?> screen
                && BundleClientClicks.onMousePress(screen, event.getButton())) {
            event.setCanceled(true);
        }
    }

    private static void onMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) {
        if (event.getScreen() instanceof AbstractContainerScreen<?> screen
                && BundleClientClicks.onMouseRelease(screen, event.getButton())) {
            event.setCanceled(true);
        }
    }

    /**
     * Only the vertical scroll delta is passed on, and a consumed scroll is cancelled like a
     * click.
     */
    private static void onMouseScrolled(ScreenEvent.MouseScrolled.Pre event) {
        if (event.getScreen() instanceof AbstractContainerScreen<?> screen
                && BundleClientClicks.onMouseScroll(screen, event.getScrollDeltaY())) {
            event.setCanceled(true);
        }
    }

    /**
     * BundleClientClicks is ticked only while a container screen is open.
     */
    private static void onClientTick(ClientTickEvent.Post event) {
        if (Minecraft.getInstance().screen instanceof AbstractContainerScreen<?> screen) {
            BundleClientClicks.onTick(screen);
        }
    }
}
