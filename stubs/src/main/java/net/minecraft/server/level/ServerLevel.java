// Part of the stand-in for Minecraft/NeoForge: a level of the server; its tick ticks every entity.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.scores.Scoreboard;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    /** Particle sends, as "particle x count". */
    public final List<String> sentParticles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, LevelData levelData) {
        super(false, dimension, server.registryAccess(), levelData);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    @Override public Scoreboard getScoreboard() { return server.getScoreboard(); }

    @Override
    public List<ServerPlayer> players() {
        return entities.stream().filter(e -> e instanceof ServerPlayer && !e.isRemoved()).map(e -> (ServerPlayer) e).toList();
    }

    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Only records the send and returns count, while the game sends packets and returns how
        // many players got them.
        sentParticles.add(particle + " x" + count);
        return count;
    }

    /**
     * Ticks only entities, while the game also runs time, weather and chunks.
     */
    public void tick() {
        for (Entity entity : List.copyOf(entities))
            if (!entity.isRemoved())
                entity.tick();
        entities.removeIf(Entity::isRemoved);
    }
}
