// Part of the stand-in for Minecraft/NeoForge: the client's copy of a level: client copies of the players and entities.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.scores.Scoreboard;

public class ClientLevel extends Level {
    private final Scoreboard scoreboard;

    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, LevelData levelData, Scoreboard scoreboard) {
        super(true, dimension, registryAccess, levelData);
        this.scoreboard = scoreboard;
    }

    @Override public Scoreboard getScoreboard() { return scoreboard; }

    @Override
    public List<AbstractClientPlayer> players() {
        return entities.stream().filter(e -> e instanceof AbstractClientPlayer).map(e -> (AbstractClientPlayer) e).toList();
    }

    /** The blocks of the server's level of this dimension, as its chunk data brings them to the client. */
    @Override
    public Block getBlock(BlockPos pos) { return Minecraft.getInstance().getSingleplayerServer().getLevel(dimension()).getBlock(pos); }

    public Iterable<Entity> entitiesForRendering() { return List.copyOf(entities); }

    public void addEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
    }
}
