// Stand-in for Minecraft 26.1's Level: its random source and the entities spawned in it.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;

import java.util.ArrayList;
import java.util.List;

public class Level {
	private final RandomSource random = RandomSource.create();
	private final List<ItemEntity> entities = new ArrayList<>();

	public RandomSource getRandom() {
		return random;
	}

	public boolean addFreshEntity(ItemEntity entity) {
		return entities.add(entity);
	}

	public List<ItemEntity> getEntities() {
		return entities;
	}
}
