// Part of the stand-in for Minecraft/NeoForge: the link between a server player and its client's player.
package net.minecraft.network;

import net.minecraft.world.entity.player.Player;

public class Connection {
    private Player clientPlayer;

    public Connection(Player clientPlayer) {
        this.clientPlayer = clientPlayer;
    }

    public Player getClientPlayer() { return clientPlayer; }
    public void setClientPlayer(Player clientPlayer) { this.clientPlayer = clientPlayer; }
}
