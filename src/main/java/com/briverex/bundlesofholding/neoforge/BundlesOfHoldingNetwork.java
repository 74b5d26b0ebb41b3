/*
 * Registers a single client-to-server message on a Forge simple channel, so that a bundle click
 * sent by a client is decoded on the server and handled on the main thread for the sending player.
 * register() must run before that message is sent.
 */
package com.briverex.bundlesofholding.neoforge;

import com.briverex.bundlesofholding.network.BundleClickMessage;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class BundlesOfHoldingNetwork {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both acceptance checks require the exact version string, so any peer reporting another
     * version is rejected.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        BundleClickMessage.ID,
        () -> PROTOCOL_VERSION,
        version -> PROTOCOL_VERSION.equals(version),
        version -> PROTOCOL_VERSION.equals(version)
    );

    private BundlesOfHoldingNetwork() {
    }

    public static void register() {
        // Discriminator 0 tags this message type; any other type added to the channel needs its
        // own id.
        CHANNEL.messageBuilder(BundleClickMessage.class, 0, NetworkDirection.PLAY_TO_SERVER)
            .encoder(BundleClickMessage::write)
            .decoder(BundleClickMessage::read)
            .consumerMainThread((message, context) -> {
                ServerPlayer player = context.get().getSender();
                // getSender() yields null when no server player sent the packet, and such messages
                // are dropped.
                if (player != null) {
                    message.handle(player);
                }
            })
            .add();
    }
}
