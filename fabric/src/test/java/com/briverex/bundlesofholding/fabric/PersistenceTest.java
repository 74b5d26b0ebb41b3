/*
 * Round-trips a bundle through the save codec as JSON and through the network stream codec. The
 * bundle holds 3,000,000,000 stone carrying a repair cost. After each round trip the test checks
 * the item, the stored count, the template's extra component and the whole contents component.
 */
package com.briverex.bundlesofholding.fabric;

import static com.briverex.bundlesofholding.fabric.FabricHost.STONE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briverex.bundlesofholding.item.BundleOfHoldingItem;
import com.briverex.bundlesofholding.registry.ModComponents;
import com.briverex.bundlesofholding.registry.ModItems;
import com.google.gson.JsonParser;

import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class PersistenceTest {
	@Test
	void contentsSurviveSavingAndSyncing() throws Exception {
		FabricHost.start();
		ItemStack marked = new ItemStack(STONE);
		marked.set(FabricHost.REPAIR_COST, 3L);
		// 3,000,000,000 exceeds Integer.MAX_VALUE (2,147,483,647), so the count survives only if
		// both formats keep it as a long.
		ItemStack bundle = FabricHost.bundle(marked, 3_000_000_000L);

		String saved = ItemStack.CODEC.encode(bundle).toString();
		RegistryFriendlyByteBuf wire = new RegistryFriendlyByteBuf(Unpooled.buffer());
		ItemStack.STREAM_CODEC.encode(wire, bundle);
		// Both decoded stacks face the same checks; the stream read uses the buffer the encode
		// just filled.
		for (ItemStack read : new ItemStack[] {ItemStack.CODEC.decode(JsonParser.parseString(saved)), ItemStack.STREAM_CODEC.decode(wire)}) {
			assertTrue(read.is(ModItems.BUNDLE_OF_HOLDING));
			assertEquals(3_000_000_000L, BundleOfHoldingItem.getStoredCount(read));
			assertEquals(3L, BundleOfHoldingItem.getStoredItem(read).get(FabricHost.REPAIR_COST));
			assertEquals(bundle.get(ModComponents.CONTENTS), read.get(ModComponents.CONTENTS));
		}
	}
}
