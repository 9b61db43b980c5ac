// Part of the stand-in for Minecraft/NeoForge: the players on the server: joining, leaving (their data saved), respawning.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, CompoundTag> savedPlayerData = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    /** A player logs in: saved data loaded, its client made, added to its level, then PlayerLoggedInEvent. */
    public ServerPlayer placeNewPlayer(GameProfile profile) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
        CompoundTag saved = savedPlayerData.get(profile.getId());
        if (saved != null)
            player.load(saved);
        player.connection = new Connection(null);
        player.connection.setClientPlayer(Minecraft.getInstance().handleLogin(player));
        players.add(player);
        player.serverLevel().addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** A player logs out; its data is saved for the next login. */
    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        savedPlayerData.put(player.getUUID(), player.saveWithoutId(new CompoundTag()));
        player.serverLevel().removeEntity(player);
        players.remove(player);
        Minecraft.getInstance().handleLogout(player);
    }

    /** A new player object replaces the old one, after a death or on returning from the End. */
    public ServerPlayer respawn(ServerPlayer old, boolean keepAllPlayerData) {
        ServerLevel level = old.serverLevel();
        ServerPlayer player = new ServerPlayer(server, level, old.getGameProfile());
        player.connection = old.connection;
        player.connection.setClientPlayer(Minecraft.getInstance().handleRespawn(player));
        player.setGameMode(old.gameMode.getGameModeForPlayer());
        player.copyAttachmentsFrom(old, !keepAllPlayerData);
        if (keepAllPlayerData)
            player.load(old.saveWithoutId(new CompoundTag()));
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepAllPlayerData));
        old.discard();
        level.removeEntity(old);
        players.set(players.indexOf(old), player);
        level.addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }
}
