/*
 * Item that holds one item type with a long count, kept in the CONTENTS data component. Static
 * helpers read and write that component, and every count change goes through setContents. The
 * overrides route slot clicks to BundleTransfer, drop contents on use, and spill contents when the
 * item entity is destroyed.
 */
package com.briverex.bundlesofholding.item;

import com.briverex.bundlesofholding.config.BundlesConfig;
import com.briverex.bundlesofholding.registry.ModComponents;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.level.Level;

public class BundleOfHoldingItem extends Item {

    public static final long MAX_COUNT = Long.MAX_VALUE;
    /** Max stacks dumped when the bundle item entity is destroyed. */
    public static final int MAX_STACKS_DROPPED_ON_DESTROY = 16;

    public BundleOfHoldingItem(Properties properties) {
        super(properties);
    }

    /**
     * Returns a fresh one-count copy, or EMPTY when the component is absent or empty, so callers
     * never mutate the stored template.
     */
    public static ItemStack getStoredItem(ItemStack bundle) {
        BundleContents contents = bundle.get(ModComponents.CONTENTS);
        return contents == null || contents.isEmpty() ? ItemStack.EMPTY : contents.item().copyWithCount(1);
    }

    public static long getStoredCount(ItemStack bundle) {
        BundleContents contents = bundle.get(ModComponents.CONTENTS);
        return contents == null || contents.isEmpty() ? 0L : contents.count();
    }

    public static boolean isEmpty(ItemStack bundle) {
        return getStoredItem(bundle).isEmpty();
    }

    /**
     * Capacity does not depend on the bundle: it is always MAX_COUNT.
     */
    public static long getCapacity(ItemStack bundle) {
        return MAX_COUNT;
    }

    /**
     * Math.max keeps the result non-negative; for an empty bundle it is Long.MAX_VALUE.
     */
    public static long getRemainingCapacity(ItemStack bundle) {
        return Math.max(0L, getCapacity(bundle) - getStoredCount(bundle));
    }

    /**
     * Rejects empty stacks, items that cannot go inside container items, and other bundles of
     * holding. Otherwise a stack is accepted only when the bundle is empty or holds the same item
     * with the same components.
     */
    public static boolean canStore(ItemStack bundle, ItemStack other) {
        if (other.isEmpty() || !other.getItem().canFitInsideContainerItems() || other.getItem() instanceof BundleOfHoldingItem) {
            return false;
        }
        ItemStack stored = getStoredItem(bundle);
        return stored.isEmpty() || ItemStack.isSameItemSameComponents(stored, other);
    }

    /**
     * Returns how many items were accepted and leaves other unchanged, so the caller must shrink
     * other by that amount.
     */
    public static int add(ItemStack bundle, ItemStack other) {
        if (!canStore(bundle, other)) {
            return 0;
        }
        long stored = getStoredCount(bundle);
        // The int cast is safe because the value is at most other.getCount(). Because toAdd never
        // exceeds the capacity minus stored, stored + toAdd cannot overflow. Example: 100 stored
        // plus a stack of 64 gives toAdd 64 and a new count of 164.
        int toAdd = (int) Math.min(other.getCount(), getCapacity(bundle) - stored);
        if (toAdd <= 0) {
            return 0;
        }
        ItemStack template = getStoredItem(bundle);
        // An empty bundle takes the incoming stack, copied at count one, as its template.
        if (template.isEmpty()) {
            template = other.copyWithCount(1);
        }
        setContents(bundle, template, stored + toAdd);
        return toAdd;
    }

    public static Optional<ItemStack> remove(ItemStack bundle, int amount) {
        ItemStack stored = getStoredItem(bundle);
        if (stored.isEmpty() || amount <= 0) {
            return Optional.empty();
        }
        long count = getStoredCount(bundle);
        // Takes the smallest of the stored count, the requested amount and the max stack size.
        // Example: with 100 cobblestone stored and 200 requested, 64 are removed and 36 stay. When
        // the count reaches 0, setContents clears the component.
        int toRemove = (int) Math.min(count, Math.min(amount, stored.getMaxStackSize()));
        if (toRemove <= 0) {
            return Optional.empty();
        }
        setContents(bundle, stored, count - toRemove);
        return Optional.of(stored.copyWithCount(toRemove));
    }

    /**
     * Removes one full stack, or whatever is left if that is less.
     */
    public static Optional<ItemStack> removeStack(ItemStack bundle) {
        ItemStack stored = getStoredItem(bundle);
        return stored.isEmpty() ? Optional.empty() : remove(bundle, stored.getMaxStackSize());
    }

    /**
     * An empty item or a non-positive count removes the component entirely, so an empty bundle
     * carries no contents data.
     */
    public static void setContents(ItemStack bundle, ItemStack item, long count) {
        if (item.isEmpty() || count <= 0L) {
            bundle.remove(ModComponents.CONTENTS);
        } else {
            bundle.set(ModComponents.CONTENTS, new BundleContents(item, Math.min(count, MAX_COUNT)));
        }
    }

    /**
     * The value is binary: 0 when the bundle is empty and 1 otherwise.
     */
    public static float getFullnessDisplay(ItemStack bundle) {
        return isEmpty(bundle) ? 0.0F : 1.0F;
    }

    /**
     * Here the bundle is the carried stack clicked onto a slot. A left click inserts and a right
     * click extracts, one stack at a time. Returning true tells the caller that the click was
     * consumed.
     */
    @Override
    public boolean overrideStackedOnOther(ItemStack bundle, Slot slot, ClickAction clickAction, Player player) {
        ItemStack other = slot.getItem();
        if (clickAction == ClickAction.PRIMARY && BundleTransfer.insertApplies(bundle, other)) {
            BundleTransfer.bundleCarried(bundle, slot, player, BundleTransfer.Direction.INSERT, BundleTransfer.Amount.STACK);
            return true;
        } else if (clickAction == ClickAction.SECONDARY && BundleTransfer.extractApplies(bundle, other)) {
            BundleTransfer.bundleCarried(bundle, slot, player, BundleTransfer.Direction.EXTRACT, BundleTransfer.Amount.STACK);
            return true;
        }
        return false;
    }

    /**
     * Here the bundle sits in the slot and other is the carried stack. Nothing happens if the slot
     * refuses modification by this player.
     */
    @Override
    public boolean overrideOtherStackedOnMe(ItemStack bundle, ItemStack other, Slot slot, ClickAction clickAction, Player player, SlotAccess access) {
        if (!slot.allowModification(player)) {
            return false;
        } else if (clickAction == ClickAction.PRIMARY && BundleTransfer.insertApplies(bundle, other)) {
            BundleTransfer.bundleInSlot(bundle, slot, access, player, BundleTransfer.Direction.INSERT, BundleTransfer.Amount.STACK);
            return true;
        } else if (clickAction == ClickAction.SECONDARY && BundleTransfer.extractApplies(bundle, other)) {
            BundleTransfer.bundleInSlot(bundle, slot, access, player, BundleTransfer.Direction.EXTRACT, BundleTransfer.Amount.STACK);
            return true;
        }
        return false;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand usedHand) {
        ItemStack bundle = player.getItemInHand(usedHand);
        boolean onlyOneIfShift = player.isShiftKeyDown();
        // Shift drops a single item; otherwise a full stack is dropped. FAIL is returned when
        // nothing could be removed.
        Optional<ItemStack> removed = onlyOneIfShift ? remove(bundle, 1) : removeStack(bundle);
        if (removed.isPresent()) {
            player.drop(removed.get(), true);
            if (onlyOneIfShift) {
                BundleTransfer.playRemoveSound(player, BundleTransfer.Amount.ONE);
            } else {
                BundleTransfer.playSound(player, SoundEvents.BUNDLE_DROP_CONTENTS);
            }
            player.awardStat(Stats.ITEM_USED.get(this));
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.FAIL;
    }

    /**
     * The glint comes from the cached config through get() and applies to every bundle regardless
     * of its contents.
     */
    @Override
    public boolean isFoil(ItemStack bundle) {
        return BundlesConfig.get().enchantedGlint;
    }

    @Override
    public boolean isBarVisible(ItemStack bundle) {
        return false;
    }

    /**
     * A tooltip is always provided; an empty bundle yields EMPTY with a count of 0.
     */
    @Override
    public Optional<TooltipComponent> getTooltipImage(ItemStack bundle) {
        return Optional.of(new BundleOfHoldingTooltip(getStoredItem(bundle), getStoredCount(bundle)));
    }

    @Override
    public void onDestroyed(ItemEntity itemEntity) {
        ItemStack bundle = itemEntity.getItem();
        List<ItemStack> dropped = new ArrayList<>();
        // At most 16 stacks are spilled. Example: 2000 cobblestone drops 16 × 64 = 1024, and the
        // other 976 stay in the destroyed bundle's component.
        for (int spilled = 0; spilled < MAX_STACKS_DROPPED_ON_DESTROY; spilled++) {
            Optional<ItemStack> stack = removeStack(bundle);
            if (stack.isEmpty()) {
                break;
            }
            dropped.add(stack.get());
        }
        ItemUtils.onContainerDestroyed(itemEntity, dropped.stream());
    }
}
