/*
 * Moves items between a Bundle of Holding and either a container slot or the cursor stack, one
 * item at a time or up to a full stack, in either direction. click works out which side holds the
 * bundle and routes to bundleCarried (bundle on the cursor, the slot is the other side) or
 * bundleInSlot (bundle in the slot, the cursor wrapped as a SlotAccess). Each path checks that the
 * items match, limits the count by the bundle's remaining capacity or by the room in the target,
 * moves the items, puts back any part that did not fit, and plays a sound. Single-item sounds are
 * throttled per player through two static maps that every call shares.
 */
package com.briverex.bundlesofholding.item;

import com.briverex.bundlesofholding.registry.ModItems;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Util;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public final class BundleTransfer {
	public enum Direction { INSERT, EXTRACT }
	public enum Amount { ONE, STACK }

	/**
	 * Minimum gap in milliseconds between two single-item removal sounds for one player, measured
	 * with Util.getMillis in playSingleSound.
	 */
	public static final long SINGLE_REMOVE_SOUND_COOLDOWN_MS = 5L;
	public static final long SINGLE_INSERT_SOUND_COOLDOWN_MS = 100L;
	private static final float SINGLE_REMOVE_VOLUME = 0.2f;

	private BundleTransfer() {
	}

	/**
	 * True only when the other stack has items and the bundle accepts that item.
	 */
	public static boolean insertApplies(ItemStack bundle, ItemStack other) {
		return !other.isEmpty() && BundleOfHoldingItem.canStore(bundle, other);
	}

	/**
	 * True when the bundle holds something and the other stack is either empty or the same item
	 * with the same components.
	 */
	public static boolean extractApplies(ItemStack bundle, ItemStack other) {
		ItemStack stored = BundleOfHoldingItem.getStoredItem(bundle);
		return !stored.isEmpty()
				&& (other.isEmpty() || ItemStack.isSameItemSameComponents(other, stored));
	}

	/**
	 * Performs the transfer when exactly one of the carried stack and the clicked slot's stack is a
	 * bundle; returns {@code false} otherwise or when nothing was moved.
	 */
	public static boolean click(AbstractContainerMenu menu, Slot slot, @Nullable Player player, Direction direction, Amount amount) {
		ItemStack carried = menu.getCarried();
		ItemStack inSlot = slot.getItem();
		boolean bundleCarried = carried.is(ModItems.BUNDLE_OF_HOLDING);
		boolean bundleInSlot = inSlot.is(ModItems.BUNDLE_OF_HOLDING);
		// Exactly one side must be a bundle; if both or neither are, nothing moves and the call
		// returns false.
		if (bundleCarried && !bundleInSlot) {
			return bundleCarried(carried, slot, player, direction, amount);
		}
		if (bundleInSlot && !bundleCarried) {
			return bundleInSlot(inSlot, slot, carriedAccess(menu), player, direction, amount);
		}
		return false;
	}

	/**
	 * Exposes the cursor as a SlotAccess so bundleInSlot can replace an empty cursor stack. The
	 * set method always reports success.
	 */
	private static SlotAccess carriedAccess(AbstractContainerMenu menu) {
		return new SlotAccess() {
			@Override
			public ItemStack get() {
				return menu.getCarried();
			}

			@Override
			public boolean set(ItemStack stack) {
				menu.setCarried(stack);
				return true;
			}
		};
	}

	public static boolean bundleCarried(ItemStack bundle, Slot slot, @Nullable Player player, Direction direction, Amount amount) {
		ItemStack inSlot = slot.getItem();
		if (direction == Direction.INSERT) {
			if (inSlot.isEmpty() || !BundleOfHoldingItem.canStore(bundle, inSlot)) {
				return false;
			}
			// want is 1 or the whole slot stack, and room caps it by the bundle's free capacity.
			// For example, a slot of 40 with capacity 25 in STACK mode gives want 40 and room 25.
			int want = amount == Amount.ONE ? 1 : inSlot.getCount();
			int room = (int) Math.min(want, BundleOfHoldingItem.getRemainingCapacity(bundle));
			if (room <= 0) {
				return false;
			}
			// An empty result means the slot yielded nothing, which is treated as no transfer.
			ItemStack taken = slot.safeTake(want, room, player);
			if (taken.isEmpty()) {
				return false;
			}
			int added = BundleOfHoldingItem.add(bundle, taken);
			// If the bundle accepted fewer items than were taken, the rest goes back into the slot
			// so the items are not dropped.
			if (added < taken.getCount()) {
				slot.safeInsert(taken.copyWithCount(taken.getCount() - added));
			}
			if (added > 0) {
				playInsertSound(player, amount);
			}
			return added > 0;
		}

		ItemStack stored = BundleOfHoldingItem.getStoredItem(bundle);
		if (stored.isEmpty()) {
			return false;
		}
		if (!inSlot.isEmpty() && !ItemStack.isSameItemSameComponents(inSlot, stored)) {
			return false;
		}
		if (!slot.mayPlace(stored)) {
			return false;
		}
		// slotRoom uses the slot's own limit for the stored item. For example, a limit of 64 with
		// 50 already present gives 14, so STACK moves 14 and ONE moves 1.
		int want = amount == Amount.ONE ? 1 : stored.getMaxStackSize();
		int slotRoom = slot.getMaxStackSize(stored) - inSlot.getCount();
		int take = Math.min(want, slotRoom);
		if (take <= 0) {
			return false;
		}
		Optional<ItemStack> removed = BundleOfHoldingItem.remove(bundle, take);
		if (removed.isEmpty()) {
			return false;
		}
		int removedCount = removed.get().getCount();
		// Whatever the slot rejects goes back into the bundle, and moved counts only the items
		// that actually landed.
		ItemStack leftover = slot.safeInsert(removed.get());
		int moved = removedCount - leftover.getCount();
		if (!leftover.isEmpty()) {
			BundleOfHoldingItem.add(bundle, leftover);
		}
		if (moved > 0) {
			playRemoveSound(player, amount);
		}
		return moved > 0;
	}

	public static boolean bundleInSlot(ItemStack bundle, Slot slot, SlotAccess carried, @Nullable Player player, Direction direction, Amount amount) {
		// The bundle stack is changed in place inside the slot, so the slot must allow
		// modification before anything else happens.
		if (!slot.allowModification(player)) {
			return false;
		}
		ItemStack cursor = carried.get();
		if (direction == Direction.INSERT) {
			if (cursor.isEmpty() || !BundleOfHoldingItem.canStore(bundle, cursor)) {
				return false;
			}
			int want = amount == Amount.ONE ? 1 : cursor.getCount();
			// A capped copy is offered, and the real cursor shrinks only by the count the bundle
			// reports added.
			int added = BundleOfHoldingItem.add(bundle, cursor.copyWithCount(Math.min(want, cursor.getCount())));
			if (added <= 0) {
				return false;
			}
			cursor.shrink(added);
			// The bundle inside the slot was mutated directly, so the slot is marked changed.
			slot.setChanged();
			playInsertSound(player, amount);
			return true;
		}

		ItemStack stored = BundleOfHoldingItem.getStoredItem(bundle);
		if (stored.isEmpty()) {
			return false;
		}
		if (!cursor.isEmpty() && !ItemStack.isSameItemSameComponents(cursor, stored)) {
			return false;
		}
		int want = amount == Amount.ONE ? 1 : stored.getMaxStackSize();
		// The cursor's room is measured against the item's own maximum stack size, because the
		// cursor has no slot limit.
		int cursorRoom = stored.getMaxStackSize() - cursor.getCount();
		int take = Math.min(want, cursorRoom);
		if (take <= 0) {
			return false;
		}
		Optional<ItemStack> removed = BundleOfHoldingItem.remove(bundle, take);
		if (removed.isEmpty()) {
			return false;
		}
		// An empty cursor stack cannot grow, so it is replaced through the SlotAccess; a non-empty
		// cursor grows in place.
		if (cursor.isEmpty()) {
			carried.set(removed.get());
		} else {
			cursor.grow(removed.get().getCount());
		}
		slot.setChanged();
		playRemoveSound(player, amount);
		return true;
	}

	/**
	 * Time of the last single-item sound for each player, keyed by UUID and shared by all calls.
	 * The concurrent maps tolerate access from more than one thread.
	 */
	private static final Map<UUID, Long> lastSingleInsertSound = new ConcurrentHashMap<>();
	private static final Map<UUID, Long> lastSingleRemoveSound = new ConcurrentHashMap<>();

	/**
	 * Single-item insertions are rate-limited per player.
	 */
	public static void playInsertSound(@Nullable Player player, Amount amount) {
		// STACK transfers always play the sound; ONE goes through the 100 ms throttle at pitch 0.8
		// to 1.2.
		if (amount == Amount.STACK) {
			playSound(player, SoundEvents.BUNDLE_INSERT);
		} else {
			playSingleSound(player, lastSingleInsertSound, SINGLE_INSERT_SOUND_COOLDOWN_MS, SoundEvents.BUNDLE_INSERT, 0.8f, 0.8f, 0.4f);
		}
	}

	public static void playRemoveSound(@Nullable Player player, Amount amount) {
		// Single removals use the quieter item pickup sound at volume 0.2 and pitch 1.1 to 1.4,
		// with a 5 ms throttle.
		if (amount == Amount.STACK) {
			playSound(player, SoundEvents.BUNDLE_REMOVE_ONE);
		} else {
			playSingleSound(player, lastSingleRemoveSound, SINGLE_REMOVE_SOUND_COOLDOWN_MS, SoundEvents.ITEM_PICKUP, SINGLE_REMOVE_VOLUME, 1.1f, 0.3f);
		}
	}

	public static void playSound(@Nullable Player player, SoundEvent sound) {
		if (player != null) {
			// Pitch is 0.8 plus a random value in [0, 0.4). A null player plays nothing.
			player.playSound(sound, 0.8f, 0.8f + player.level().getRandom().nextFloat() * 0.4f);
		}
	}

	private static void playSingleSound(@Nullable Player player, Map<UUID, Long> lastPlayed, long cooldownMs, SoundEvent sound, float volume, float basePitch, float pitchSpread) {
		if (player == null) {
			return;
		}
		long now = Util.getMillis();
		Long last = lastPlayed.get(player.getUUID());
		// For example, with last at 1000 and a 5 ms cooldown, a call at 1003 is skipped and a call
		// at 1005 plays. The time is recorded only when the sound plays.
		if (last != null && now - last < cooldownMs) {
			return;
		}
		lastPlayed.put(player.getUUID(), now);
		// A spread of zero gives a fixed pitch without drawing a random number.
		float pitch = pitchSpread > 0f
				? basePitch + player.level().getRandom().nextFloat() * pitchSpread
				: basePitch;
		player.playSound(sound, volume, pitch);
	}
}
