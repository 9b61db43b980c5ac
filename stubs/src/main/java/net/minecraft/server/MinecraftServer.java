// Part of the stand-in for Minecraft/NeoForge: the integrated server: two levels, the player list, the scoreboard and the tick.
package net.minecraft.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final RegistryAccess registryAccess;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Scoreboard scoreboard = new Scoreboard();
    private final LevelData worldData = new LevelData();
    private final PlayerList playerList;

    /** Starts the integrated server of this client, with the overworld and the nether. */
    public MinecraftServer() {
        Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();
        for (Registry<?> registry : BuiltInRegistries.REGISTRY)
            registries.put(registry.key(), registry);
        // Damage types come from DamageTypes.bootstrap here, not from data packs as in the game.
        registries.put(Registries.DAMAGE_TYPE, DamageTypes.bootstrap());
        registryAccess = new RegistryAccess.ImmutableRegistryAccess(registries);
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, worldData));
        // There is no End level here, so getLevel gives null for it.
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, worldData));
        playerList = new PlayerList(this);
        Minecraft.getInstance().setSingleplayerServer(this);
    }

    public RegistryAccess registryAccess() { return registryAccess; }
    public PlayerList getPlayerList() { return playerList; }
    public Scoreboard getScoreboard() { return scoreboard; }
    public LevelData getWorldData() { return worldData; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    /**
     * hasTimeLeft is ignored, while the game passes it on to the ticking of each level.
     */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : levels.values())
            level.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
