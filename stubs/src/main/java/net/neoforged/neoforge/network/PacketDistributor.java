// Part of the stand-in for Minecraft/NeoForge: sends payloads between the client and the integrated server.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    /** Sends from the client's player to its player on the server. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft mc = Minecraft.getInstance();
        ServerPlayer receiver = mc.getSingleplayerServer().getPlayerList().getPlayer(mc.player.getUUID());
        NetworkRegistry.send(payload, PacketFlow.SERVERBOUND, receiver, receiver.registryAccess());
        for (CustomPacketPayload p : payloads)
            NetworkRegistry.send(p, PacketFlow.SERVERBOUND, receiver, receiver.registryAccess());
    }

    /** Sends to the client of a server player. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        NetworkRegistry.send(payload, PacketFlow.CLIENTBOUND, player.connection.getClientPlayer(), player.registryAccess());
        for (CustomPacketPayload p : payloads)
            NetworkRegistry.send(p, PacketFlow.CLIENTBOUND, player.connection.getClientPlayer(), player.registryAccess());
    }
}
