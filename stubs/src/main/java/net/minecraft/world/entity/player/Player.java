// Stand-in for Minecraft 26.1's Player: hands, inventory and menus, sneaking, drops, stats and
// the sounds played to it.
package net.minecraft.world.entity.player;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class Player {
	private final Inventory inventory = new Inventory();
	public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
	public AbstractContainerMenu containerMenu = inventoryMenu;
	public final List<SoundEvent> soundsPlayed = new ArrayList<>();
	private final Map<Stats.Stat<?>, Integer> stats = new HashMap<>();
	private final UUID uuid = UUID.randomUUID();
	private final Level level;
	private boolean shiftKeyDown;
	private boolean spectator;

	protected Player(Level level) {
		this.level = level;
	}

	public Level level() {
		return level;
	}

	public UUID getUUID() {
		return uuid;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return inventory.getItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND);
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND, stack);
	}

	public boolean isShiftKeyDown() {
		return shiftKeyDown;
	}

	public void setShiftKeyDown(boolean shiftKeyDown) {
		this.shiftKeyDown = shiftKeyDown;
	}

	public boolean isSpectator() {
		return spectator;
	}

	public void setSpectator(boolean spectator) {
		this.spectator = spectator;
	}

	/** Throws the stack into the level. */
	public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
		// includeThrowerName is ignored, and even an empty stack spawns an entity, while the game
		// returns null for an empty stack.
		ItemEntity entity = new ItemEntity(level, stack);
		level.addFreshEntity(entity);
		return entity;
	}

	public void awardStat(Stats.Stat<?> stat) {
		stats.merge(stat, 1, Integer::sum);
	}

	public int getStat(Stats.Stat<?> stat) {
		return stats.getOrDefault(stat, 0);
	}

	/**
	 * This only records the sound: volume and pitch are ignored and nothing plays in the level.
	 */
	public void playSound(SoundEvent sound, float volume, float pitch) {
		soundsPlayed.add(sound);
	}
}
