package com.briverex.bundlesofholding.client;

import com.briverex.bundlesofholding.BundlesOfHolding;
import com.briverex.bundlesofholding.item.BundleTransfer;
import com.briverex.bundlesofholding.network.BundleClickMessage;
import com.briverex.bundlesofholding.registry.ModItems;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntPredicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Util;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Client-side handling of bundle click and scroll gestures inside container
 * screens.
 *
 * <p>A press on a bundle/item pair moves items immediately. While the button
 * stays held, moves repeat after {@value #INITIAL_DELAY_MS}ms every
 * {@value #SLOW_REPEAT_MS}ms, speeding up to {@value #FAST_REPEAT_MS}ms once
 * the button has been held for {@value #FAST_AFTER_MS}ms. Clicks move whole
 * stacks; holding Shift moves a single item instead.
 *
 * <p>In the {@link CreativeModeInventoryScreen}, hovered player-inventory
 * slots are mapped onto the matching slots of the player's inventory menu.
 */
public final class BundleClientClicks {
    private static final int LEFT_BUTTON = 0;
    private static final int RIGHT_BUTTON = 1;

    /** Set {@code -Dbundlesofholding.selftest=true} to log every click attempt. */
    private static final boolean DEBUG = Boolean.getBoolean("bundlesofholding.selftest");

    // Auto-repeat timings: small initial delay so a single click never
    // doubles, then a steady repeat, with an acceleration after sustained hold.
    private static final long INITIAL_DELAY_MS = 250L;
    private static final long SLOW_REPEAT_MS = 100L;
    private static final long FAST_REPEAT_MS = 50L;
    private static final long FAST_AFTER_MS = 1500L;

    /**
     * This does nothing until setup installs a sender, so a click before then applies only
     * locally.
     */
    private static Consumer<BundleClickMessage> sender = message -> {
    };
    /**
     * By default no slot is found, so every handler returns false until setup replaces this
     * lookup.
     */
    private static Function<AbstractContainerScreen<?>, Slot> hoveredSlot = screen -> null;
    private static BooleanSupplier shiftDown = () -> {
        long window = Minecraft.getInstance().getWindow().handle();
        return GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;
    };
    private static IntPredicate buttonDown = button -> GLFW.glfwGetMouseButton(
            Minecraft.getInstance().getWindow().handle(), button) == GLFW.GLFW_PRESS;

    @Nullable
    private static Hold hold;

    /**
     * These flags are set only when a press was cancelled, so the matching release is cancelled
     * too and the screen never sees a release without its press.
     */
    private static boolean swallowNextLeftRelease;
    private static boolean swallowNextRightRelease;

    private BundleClientClicks() {
    }

    /** Installs the packet sender and the hovered-slot lookup. */
    public static void setup(Consumer<BundleClickMessage> packetSender,
            Function<AbstractContainerScreen<?>, Slot> hoveredSlotGetter) {
        sender = packetSender;
        hoveredSlot = hoveredSlotGetter;
    }

    /**
     * Replaces the default GLFW-based shift-key and mouse-button probes.
     */
    public static void setInputProbes(BooleanSupplier shiftProbe, IntPredicate buttonDownProbe) {
        shiftDown = shiftProbe;
        buttonDown = buttonDownProbe;
    }

    /**
     * Handle a mouse-button-down event. Returns {@code true} if the
     * platform layer should cancel the event.
     */
    public static boolean onMousePress(AbstractContainerScreen<?> screen, int button) {
        BundleTransfer.Direction direction = directionFor(button);
        if (direction == null) {
            return false;
        }
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return false;
        }
        Target target = resolve(screen, player);
        if (DEBUG) {
            Slot hovered = hoveredSlot.apply(screen);
            BundlesOfHolding.LOGGER.info(
                    "[DBG] press button={} hovered={} target={} carried={}",
                    button,
                    hovered == null ? "none" : hovered.index,
                    target == null ? "none" : target.slot.index,
                    screen.getMenu().getCarried());
        }
        if (target == null) {
            return false;
        }
        ItemStack carried = target.menu.getCarried();
        ItemStack inSlot = target.slot.getItem();
        boolean bundleCarried = carried.is(ModItems.BUNDLE_OF_HOLDING);
        boolean bundleInSlot = inSlot.is(ModItems.BUNDLE_OF_HOLDING);
        // Only a bundle paired with a non-bundle is handled; two bundles or no bundle are left to
        // the screen.
        if (bundleCarried == bundleInSlot) {
            return false;
        }
        ItemStack bundle = bundleCarried ? carried : inSlot;
        ItemStack other = bundleCarried ? inSlot : carried;
        if (!applies(direction, bundle, other)) {
            return false;
        }

        // The release flag is set only after every check passes, so uncancelled presses keep their
        // normal release.
        if (button == LEFT_BUTTON) {
            swallowNextLeftRelease = true;
        } else {
            swallowNextRightRelease = true;
        }

        long now = Util.getMillis();
        // Starting a new hold replaces any earlier one, including one started by the other button.
        hold = new Hold(bundleCarried, direction, button, now);
        // The first repeat waits for the initial delay.
        hold.nextAt = now + INITIAL_DELAY_MS;

        // The press moves items at once; the hold covers only the repeats that follow.
        fire(player, target, direction);
        return true;
    }

    /**
     * Handle a mouse-button-up event. Ends any in-progress hold and
     * swallows the pairing release if our press was cancelled.
     */
    public static boolean onMouseRelease(AbstractContainerScreen<?> screen, int button) {
        // Only the button that started the hold ends it; releasing the other button leaves the
        // hold running.
        if (hold != null && hold.button == button) {
            hold = null;
        }
        if (button == LEFT_BUTTON && swallowNextLeftRelease) {
            swallowNextLeftRelease = false;
            return true;
        }
        if (button == RIGHT_BUTTON && swallowNextRightRelease) {
            swallowNextRightRelease = false;
            return true;
        }
        return false;
    }

    /**
     * Handle a mouse-scroll event over the screen. Returns {@code true} if
     * the platform layer should cancel the event.
     *
     * <p>The direction mapping depends on where the bundle is:
     *
     * <ul>
     *   <li>bundle on the cursor, scroll up → extract
     *   <li>bundle on the cursor, scroll down → insert
     *   <li>bundle in the slot, scroll up → insert
     *   <li>bundle in the slot, scroll down → extract
     * </ul>
     *
     * <p>Each notch moves one item; hold Shift to move whole stacks.
     */
    public static boolean onMouseScroll(AbstractContainerScreen<?> screen, double vertical) {
        if (vertical == 0.0d) {
            return false;
        }
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return false;
        }
        Target target = resolve(screen, player);
        if (target == null) {
            return false;
        }
        // Only intercept when exactly one side is the bundle.
        boolean bundleCarried = target.menu.getCarried().is(ModItems.BUNDLE_OF_HOLDING);
        boolean bundleInSlot = target.slot.getItem().is(ModItems.BUNDLE_OF_HOLDING);
        if (bundleCarried == bundleInSlot) {
            return false;
        }

        boolean up = vertical > 0.0d;
        if (DEBUG) {
            BundlesOfHolding.LOGGER.info(
                    "[DBG] scroll v={} slot={} carried={} inSlot={}",
                    vertical, target.slot.index, target.menu.getCarried(), target.slot.getItem());
        }
        // Scrolling up extracts when the bundle is on the cursor and inserts
        // when it sits in the slot; scrolling down does the reverse.
        BundleTransfer.Direction direction = (bundleCarried == up)
                ? BundleTransfer.Direction.EXTRACT
                : BundleTransfer.Direction.INSERT;
        // Scrolling is the reverse of clicks: one item by default, and a whole stack with Shift.
        BundleTransfer.Amount amount = shiftDown.getAsBoolean()
                ? BundleTransfer.Amount.STACK
                : BundleTransfer.Amount.ONE;
        // One transfer per scroll notch, between one and eight per event.
        int notches = (int) Math.min(8, Math.max(1, Math.round(Math.abs(vertical))));
        // The count is Math.round(|vertical|) clamped to 1..8. For example, 0.2 gives 1 transfer,
        // 2.6 gives 3, and 20 gives 8.
        for (int i = 0; i < notches; i++) {
            fire(player, target, direction, amount);
        }
        return true;
    }

    /**
     * Per-tick hold: repeats the pressed transfer while the mouse button
     * stays down. The hold ends when the button is released or the bundle
     * moves between cursor and slot.
     */
    public static void onTick(AbstractContainerScreen<?> screen) {
        Hold current = hold;
        if (current == null) {
            return;
        }
        // The button is polled here, so the hold ends even if no release event arrived.
        if (!buttonDown.test(current.button)) {
            hold = null;
            return;
        }
        long now = Util.getMillis();
        if (now < current.nextAt) {
            return;
        }
        // Accelerate after sustained hold so large inventories drain in
        // seconds instead of minutes.
        long interval = (now - current.startedAt) >= FAST_AFTER_MS
                ? FAST_REPEAT_MS
                : SLOW_REPEAT_MS;
        // The next time is scheduled from now rather than from the old nextAt, so a late tick
        // never triggers a burst of catch-up moves. It is also set before the player and target
        // checks, so a missing target still waits one interval.
        current.nextAt = now + interval;

        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }
        Target target = resolve(screen, player);
        if (target == null) {
            return;
        }

        // Abandon the hold if the bundle moved between cursor and slot.
        boolean bundleCarried = target.menu.getCarried().is(ModItems.BUNDLE_OF_HOLDING);
        boolean bundleInSlot = target.slot.getItem().is(ModItems.BUNDLE_OF_HOLDING);
        // The hold is compared with where the bundle was at the press, not with the current slot
        // contents.
        if (bundleCarried != current.bundleCarried) {
            hold = null;
            return;
        }
        if (bundleCarried == bundleInSlot) {
            // Both or neither side is a bundle right now; keep holding until
            // the hovered slot pairs with the bundle again.
            return;
        }

        fire(player, target, current.direction);
    }

    @Nullable
    private static BundleTransfer.Direction directionFor(int button) {
        if (button == LEFT_BUTTON) {
            return BundleTransfer.Direction.INSERT;
        }
        if (button == RIGHT_BUTTON) {
            return BundleTransfer.Direction.EXTRACT;
        }
        return null;
    }

    private static boolean applies(BundleTransfer.Direction direction, ItemStack bundle, ItemStack other) {
        return direction == BundleTransfer.Direction.INSERT
                ? BundleTransfer.insertApplies(bundle, other)
                : BundleTransfer.extractApplies(bundle, other);
    }

    private static void fire(LocalPlayer player, Target target, BundleTransfer.Direction direction) {
        // Clicks move a whole stack by default, or one item with Shift.
        fire(player, target, direction, shiftDown.getAsBoolean()
                ? BundleTransfer.Amount.ONE
                : BundleTransfer.Amount.STACK);
    }

    private static void fire(
            LocalPlayer player, Target target,
            BundleTransfer.Direction direction, BundleTransfer.Amount amount) {
        // Apply locally right away so the cursor updates immediately; the
        // server receives the same click through the message below.
        boolean moved = BundleTransfer.click(target.menu, target.slot, player, direction, amount);
        if (DEBUG) {
            BundlesOfHolding.LOGGER.info(
                    "[DBG] fire slot={} dir={} amt={} moved={} carried={} inSlot={} creative={}",
                    target.slot.index, direction, amount, moved, target.menu.getCarried(),
                    target.slot.getItem(), target.creative);
        }
        if (target.creative) {
            // Creative edits the player's inventory menu directly; broadcast
            // the change instead of sending a message.
            if (moved) {
                target.menu.broadcastChanges();
            }
            return;
        }
        // The server gets the container id and slot index so it can repeat the same transfer.
        sender.accept(new BundleClickMessage(
                target.menu.containerId, target.slot.index, direction, amount));
    }

    /**
     * Resolve the slot under the cursor to a {@link Target} the caller can
     * pass to {@link BundleTransfer}. Returns {@code null} when no supported
     * slot matches.
     */
    @Nullable
    private static Target resolve(AbstractContainerScreen<?> screen, LocalPlayer player) {
        Slot hovered = hoveredSlot.apply(screen);
        if (hovered == null) {
            return null;
        }
        // Creative screen slots are mapped onto the player's InventoryMenu. Outside the inventory
        // tab the offset is 36, so container slot 3 maps to menu slot 39.
        // Inside it, each slot wraps a slot of the inventory menu, and its container slot is
        // already that menu slot's index.
        if (screen instanceof CreativeModeInventoryScreen creative) {
            Inventory inventory = player.getInventory();
            if (hovered.container != inventory) {
                return null;
            }
            InventoryMenu inventoryMenu = player.inventoryMenu;
            int index = creative.isInventoryOpen()
                    ? hovered.getContainerSlot()
                    : InventoryMenu.USE_ROW_SLOT_START + hovered.getContainerSlot();
            if (index < 0 || index >= inventoryMenu.slots.size()) {
                return null;
            }
            Slot real = inventoryMenu.slots.get(index);
            // The mapped menu slot must also belong to the player's inventory; otherwise the click
            // is ignored.
            if (real.container != inventory) {
                return null;
            }
            // The creative flag makes fire broadcast menu changes instead of sending a message.
            return new Target(inventoryMenu, real, true);
        }
        return new Target(screen.getMenu(), hovered, false);
    }

    /** Resolution result: which menu the relevant slot lives in + whether this was a creative slot. */
    private record Target(AbstractContainerMenu menu, Slot slot, boolean creative) {
    }

    /** State of an auto-repeat hold; mutated by the per-tick scheduler. */
    private static final class Hold {
        final boolean bundleCarried;
        final BundleTransfer.Direction direction;
        final int button;
        final long startedAt;
        /**
         * The earliest time for the next repeat, in Util.getMillis milliseconds.
         */
        long nextAt;

        Hold(boolean bundleCarried, BundleTransfer.Direction direction, int button, long startedAt) {
            this.bundleCarried = bundleCarried;
            this.direction = direction;
            this.button = button;
            this.startedAt = startedAt;
        }
    }
}
