// Part of the stand-in for Minecraft/NeoForge: what the client knows of a player on the server.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.GameType;

public class PlayerInfo {
    private GameType gameMode = GameType.SURVIVAL;

    public GameType getGameMode() { return gameMode; }
    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }
}
