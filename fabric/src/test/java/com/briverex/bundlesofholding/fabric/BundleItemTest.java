/*
 * Exercises the bundle item's click, use, destroy and storage rules against a nine-slot chest menu
 * from FabricHost. carriedOn and cursorOn call the item's two stacked-on overrides directly, the
 * way a menu would. Each test then checks the returned boolean and the counts left in slots, on
 * the cursor and in the bundle. JUnit builds a new instance per test, so each test gets a fresh
 * player and chest. The mod start, the registered items and FabricHost's clock are shared by the
 * whole run.
 */
package com.briverex.bundlesofholding.fabric;

import static com.briverex.bundlesofholding.fabric.FabricHost.ENDER_PEARL;
import static com.briverex.bundlesofholding.fabric.FabricHost.STONE;
import static com.briverex.bundlesofholding.fabric.FabricHost.bundle;
import static com.briverex.bundlesofholding.item.BundleOfHoldingItem.getStoredCount;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briverex.bundlesofholding.item.BundleContents;
import com.briverex.bundlesofholding.item.BundleOfHoldingItem;
import com.briverex.bundlesofholding.item.BundleTransfer;
import com.briverex.bundlesofholding.registry.ModComponents;
import com.briverex.bundlesofholding.registry.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BundleItemTest {
	private final ServerPlayer player = new ServerPlayer(FabricHost.SERVER, new Level());
	/**
	 * Slot 0 starts with 40 stone and slots 1 to 8 start empty.
	 */
	private final AbstractContainerMenu chest = FabricHost.chest(1, new ItemStack(STONE, 40));

	@BeforeAll
	static void start() throws Exception {
		FabricHost.start();
	}

	/** The carried bundle clicked on a slot, as the menu calls it. */
	private boolean carriedOn(ItemStack bundle, int slot, ClickAction action) {
		// The bundle is on the cursor and the chosen chest slot is the one clicked; true means the
		// item handled the click itself.
		return bundle.getItem().overrideStackedOnOther(bundle, chest.slots.get(slot), action, player);
	}

	/** The cursor clicked on the bundle in the slot, as the menu calls it. */
	private boolean cursorOn(Slot slot, ClickAction action) {
		// carriedSlotAccess lets the item read and replace the menu's cursor stack, which is how
		// pearls leave or reach the cursor in the tests below.
		return slot.getItem().getItem().overrideOtherStackedOnMe(slot.getItem(), chest.getCarried(), slot, action, player, chest.carriedSlotAccess());
	}

	@Test
	void carriedBundleTakesAStackAndPutsStacksBack() {
		ItemStack bundle = new ItemStack(ModItems.BUNDLE_OF_HOLDING);
		// An empty bundle on a primary click takes the whole 40-stone stack and adopts stone as
		// its item. The pearls in slot 1 are then refused, so the call returns false and the slot
		// keeps 5.
		assertTrue(carriedOn(bundle, 0, ClickAction.PRIMARY));
		assertEquals(40, getStoredCount(bundle));
		assertTrue(chest.slots.get(0).getItem().isEmpty());
		chest.slots.get(1).set(new ItemStack(ENDER_PEARL, 5));
		assertFalse(carriedOn(bundle, 1, ClickAction.PRIMARY));
		assertEquals(5, chest.slots.get(1).getItem().getCount());

		// A secondary click pours out: with 100 stored, the empty slot 0 fills to stone's 64,
		// leaving 36. Slot 2 then takes 24 to reach 64 from 40, leaving 36 - 24 = 12.
		BundleOfHoldingItem.setContents(bundle, new ItemStack(STONE), 100);
		assertTrue(carriedOn(bundle, 0, ClickAction.SECONDARY));
		assertEquals(64, chest.slots.get(0).getItem().getCount());
		assertEquals(36, getStoredCount(bundle));
		chest.slots.get(2).set(new ItemStack(STONE, 40));
		assertTrue(carriedOn(bundle, 2, ClickAction.SECONDARY));
		assertEquals(64, chest.slots.get(2).getItem().getCount());
		assertEquals(12, getStoredCount(bundle));
	}

	@Test
	void bundlesUnfitItemsAndOtherComponentsAreRefused() {
		// Slots 1 to 3 hold another bundle, a shulker box whose canFitInsideContainerItems is
		// false, and stone carrying an extra repair-cost component that plain stone lacks. The
		// bundle takes none of them, keeps 5 stored and leaves the marked stack at 3. Even an
		// empty bundle refuses the shulker box.
		ItemStack bundle = bundle(new ItemStack(STONE), 5);
		ItemStack marked = new ItemStack(STONE, 3);
		marked.set(FabricHost.REPAIR_COST, 2L);
		chest.slots.get(1).set(new ItemStack(ModItems.BUNDLE_OF_HOLDING));
		chest.slots.get(2).set(new ItemStack(FabricHost.SHULKER_BOX));
		chest.slots.get(3).set(marked);
		for (int slot = 1; slot <= 3; slot++) {
			assertFalse(carriedOn(bundle, slot, ClickAction.PRIMARY));
		}
		assertFalse(carriedOn(new ItemStack(ModItems.BUNDLE_OF_HOLDING), 2, ClickAction.PRIMARY));
		assertEquals(5, getStoredCount(bundle));
		assertEquals(3, marked.getCount());
	}

	@Test
	void bundleInASlotTakesAndFillsTheCursor() {
		Slot slot = chest.slots.get(1);
		slot.set(new ItemStack(ModItems.BUNDLE_OF_HOLDING));
		chest.setCarried(new ItemStack(ENDER_PEARL, 30));
		// A primary click with 30 pearls on the cursor stores them all. A secondary click with an
		// empty cursor then takes out pearls' stack limit of 16, leaving 14. With 10 already
		// carried, a secondary click only tops the cursor up to 16, taking 6 and leaving 8.
		assertTrue(cursorOn(slot, ClickAction.PRIMARY));
		assertEquals(30, getStoredCount(slot.getItem()));
		assertTrue(chest.getCarried().isEmpty());
		assertTrue(cursorOn(slot, ClickAction.SECONDARY));
		assertEquals(16, chest.getCarried().getCount());
		chest.setCarried(new ItemStack(ENDER_PEARL, 10));
		assertTrue(cursorOn(slot, ClickAction.SECONDARY));
		assertEquals(16, chest.getCarried().getCount());
		assertEquals(8, getStoredCount(slot.getItem()));

		// This slot views the same container index but forbids pickup, so the click is refused and
		// the bundle still holds 8.
		Slot locked = new Slot(slot.container, 1) {
			@Override
			public boolean mayPickup(Player player) {
				return false;
			}
		};
		chest.setCarried(new ItemStack(ENDER_PEARL, 4));
		assertFalse(cursorOn(locked, ClickAction.PRIMARY));
		assertEquals(8, getStoredCount(slot.getItem()));
	}

	@Test
	void useDropsAStackOrOneItemWhileSneaking() {
		ItemStack bundle = bundle(new ItemStack(STONE), 100);
		player.setItemInHand(InteractionHand.MAIN_HAND, bundle);
		// Using a bundle of 100 drops one 64-stone stack into the level, leaves 36, plays the drop
		// sound and adds one item-used stat.
		assertEquals(InteractionResult.SUCCESS, bundle.getItem().use(player.level(), player, InteractionHand.MAIN_HAND));
		assertEquals(36, getStoredCount(bundle));
		assertEquals(64, player.level().getEntities().get(0).getItem().getCount());
		assertTrue(player.soundsPlayed.contains(SoundEvents.BUNDLE_DROP_CONTENTS));
		assertEquals(1, player.getStat(Stats.ITEM_USED.get(ModItems.BUNDLE_OF_HOLDING)));

		// While sneaking, use drops a single item: a second entity of count 1 appears and 36
		// becomes 35.
		player.setShiftKeyDown(true);
		bundle.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
		assertEquals(1, player.level().getEntities().get(1).getItem().getCount());
		assertEquals(35, getStoredCount(bundle));

		// An empty bundle's use returns FAIL and spawns nothing, so the level still has the two
		// earlier entities.
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BUNDLE_OF_HOLDING));
		assertEquals(InteractionResult.FAIL, ModItems.BUNDLE_OF_HOLDING.use(player.level(), player, InteractionHand.MAIN_HAND));
		assertEquals(2, player.level().getEntities().size());
	}

	@Test
	void destroyedBundleSpillsAtMostSixteenStacks() {
		Level level = new Level();
		ItemStack bundle = bundle(new ItemStack(STONE), 10_000);
		// Destroying a bundle of 10,000 spills 16 stacks of 64, which is 1,024 items. That leaves
		// 10,000 - 1,024 = 8,976 in the destroyed stack's component.
		bundle.getItem().onDestroyed(new ItemEntity(level, bundle));
		assertEquals(16, level.getEntities().size());
		assertTrue(level.getEntities().stream().allMatch(entity -> entity.getItem().getCount() == 64));
		assertEquals(8_976, getStoredCount(bundle));
	}

	@Test
	void capacityRemovalAndEmptyingRules() {
		// At Long.MAX_VALUE - 10 stored, add takes only 10 of the 64 and returns the amount taken,
		// then 0 once full. A full bundle's primary click therefore leaves all 40 stone in slot 0.
		ItemStack bundle = bundle(new ItemStack(STONE), Long.MAX_VALUE - 10);
		assertEquals(10, BundleOfHoldingItem.add(bundle, new ItemStack(STONE, 64)));
		assertEquals(0, BundleOfHoldingItem.add(bundle, new ItemStack(STONE, 64)));
		carriedOn(bundle, 0, ClickAction.PRIMARY);
		assertEquals(40, chest.slots.get(0).getItem().getCount());

		// remove(bundle, 0) yields an empty Optional. remove(bundle, 100) is capped at stone's
		// stack size of 64, leaving 6, and removeStack takes those 6. Taking the last item removes
		// the CONTENTS component rather than storing a zero count. setContents with count 0 also
		// leaves no component.
		BundleOfHoldingItem.setContents(bundle, new ItemStack(STONE), 70);
		assertTrue(BundleOfHoldingItem.remove(bundle, 0).isEmpty());
		assertEquals(64, BundleOfHoldingItem.remove(bundle, 100).orElseThrow().getCount());
		assertEquals(6, BundleOfHoldingItem.removeStack(bundle).orElseThrow().getCount());
		assertNull(bundle.get(ModComponents.CONTENTS));
		assertTrue(BundleOfHoldingItem.removeStack(bundle).isEmpty());
		BundleOfHoldingItem.setContents(bundle, new ItemStack(STONE), 0);
		assertNull(bundle.get(ModComponents.CONTENTS));
	}

	@Test
	void contentsKeepAOneItemTemplateAndCompareByItemAndCount() {
		// The stored template is cut to count 1, so equality and hash depend only on the item and
		// the stored count, not on the count of the stack passed in.
		BundleContents contents = new BundleContents(new ItemStack(STONE, 5), 7);
		assertEquals(1, contents.item().getCount());
		assertEquals(new BundleContents(new ItemStack(STONE, 2), 7), contents);
		assertEquals(contents.hashCode(), new BundleContents(new ItemStack(STONE), 7).hashCode());
		assertFalse(contents.equals(new BundleContents(new ItemStack(STONE), 8)));
		assertTrue(new BundleContents(new ItemStack(STONE), 0).isEmpty());
	}

	@Test
	void singleItemSoundsWaitOutTheirCooldown() {
		// Single-item insert sounds at t, t + 60 ms and t + 120 ms play only twice: the second
		// waits out the cooldown, so it is over 60 ms and at most 120 ms. FabricHost.millis is
		// shared and only moves forward.
		for (int i = 0; i < 3; i++) {
			BundleTransfer.playInsertSound(player, BundleTransfer.Amount.ONE);
			FabricHost.millis += 60;
		}
		assertEquals(2, player.soundsPlayed.size());
	}
}
