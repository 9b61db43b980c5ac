// Part of the stand-in for Minecraft/NeoForge: the client's side of the connection: the player infos.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> playerInfos = new HashMap<>();

    public PlayerInfo getPlayerInfo(UUID id) { return playerInfos.get(id); }
    public Map<UUID, PlayerInfo> playerInfos() { return playerInfos; }
}
