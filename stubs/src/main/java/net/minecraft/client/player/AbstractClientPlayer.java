// Part of the stand-in for Minecraft/NeoForge: a player on the client; its game mode comes from the player info.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.GameType;

/**
 * Unlike the game's class, this overrides defineSynchedData with an empty body, so the
 * superclass's synced data is never defined.
 */
public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
    protected AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    private GameType gameMode() {
        PlayerInfo info = Minecraft.getInstance().getConnection().getPlayerInfo(getUUID());
        return info == null ? null : info.getGameMode();
    }

    @Override public boolean isCreative() { return gameMode() == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode() == GameType.SPECTATOR; }
}
