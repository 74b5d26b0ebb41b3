// Stand-in for NeoForge's IPayloadContext: the player a payload came from, and the main thread's
// work queue.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
	void enqueueWork(Runnable task);

	Player player();
}
