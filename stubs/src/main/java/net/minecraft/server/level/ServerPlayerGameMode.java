// Part of the stand-in for Minecraft/NeoForge: a server player's game mode.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    private GameType gameMode = GameType.SURVIVAL;

    public GameType getGameModeForPlayer() { return gameMode; }
    public void changeGameModeForPlayer(GameType gameMode) { this.gameMode = gameMode; }
}
