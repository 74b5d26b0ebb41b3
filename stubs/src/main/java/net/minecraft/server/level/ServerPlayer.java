// Stand-in for Minecraft 26.1's ServerPlayer: a player on the server it belongs to.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
	public final MinecraftServer server;

	public ServerPlayer(MinecraftServer server, Level level) {
		super(level);
		this.server = server;
	}
}
