// Part of the stand-in for Minecraft/NeoForge: a player on the server: game mode, stats, dimension changes, its client connection.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    public Connection connection;
    private final MinecraftServer server;
    private final ServerStatsCounter stats = new ServerStatsCounter();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public MinecraftServer getServer() { return server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    @Override public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }

    public boolean setGameMode(GameType gameMode) {
        if (this.gameMode.getGameModeForPlayer() == gameMode)
            return false;
        this.gameMode.changeGameModeForPlayer(gameMode);
        return true;
    }

    public void setExperienceLevels(int levels) { experienceLevel = levels; }

    public void sendSystemMessage(Component message) { displayClientMessage(message, false); }

    @Override
    public void awardStat(Stat<?> stat, int amount) { stats.increment(stat, amount); }

    public ServerStatsCounter getStats() { return stats; }

    /** Moves to another level (a dimension change) or within this one. */
    public void teleportTo(ServerLevel newLevel, double x, double y, double z, float yRot, float xRot) {
        ServerLevel old = serverLevel();
        setYRot(yRot);
        setXRot(xRot);
        setPos(x, y, z);
        if (old == newLevel)
            return;
        old.removeEntity(this);
        newLevel.addFreshEntity(this);
        // The event carries only the player here, while NeoForge's also carries the old and new
        // dimension keys.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
    }
}
