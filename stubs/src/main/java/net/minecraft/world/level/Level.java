// Part of the stand-in for Minecraft/NeoForge: a level: its entities, blocks (solid ground below y 0), rules, and the sounds played in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = dimension("overworld");
    public static final ResourceKey<Level> NETHER = dimension("the_nether");

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final DamageSources damageSources;
    private final GameRules gameRules = new GameRules();
    private final LevelData levelData;
    private Difficulty difficulty = Difficulty.NORMAL;
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, Block> blocks = new HashMap<>();
    /** Sounds played here, as "id at x y z". */
    public final List<String> playedSounds = new ArrayList<>();

    protected Level(boolean isClientSide, ResourceKey<Level> dimension, RegistryAccess registryAccess, LevelData levelData) {
        this.isClientSide = isClientSide;
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.damageSources = new DamageSources(registryAccess);
        this.levelData = levelData;
    }

    private static ResourceKey<Level> dimension(String name) {
        return new ResourceKey<>(ResourceLocation.withDefaultNamespace("dimension"), ResourceLocation.withDefaultNamespace(name));
    }

    public abstract List<? extends Player> players();

    public abstract Scoreboard getScoreboard();

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public DamageSources damageSources() { return damageSources; }
    public GameRules getGameRules() { return gameRules; }
    public LevelData getLevelData() { return levelData; }
    public Difficulty getDifficulty() { return difficulty; }
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
    public RandomSource getRandom() { return random; }
    public List<Entity> getEntities() { return List.copyOf(entities); }

    public Player getPlayerByUUID(UUID id) {
        return players().stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        // Spectators are kept here, unlike Minecraft's two-argument form, which leaves out
        // spectator players.
        return entities.stream().filter(e -> type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box))
                .map(type::cast).toList();
    }

    /** Adds an entity unless an EntityJoinLevelEvent listener cancels it. */
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled())
            return false;
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public Block getBlock(BlockPos pos) { return blocks.getOrDefault(pos, pos.getY() < 0 ? Blocks.STONE : Blocks.AIR); }
    public void setBlock(BlockPos pos, Block block) { blocks.put(pos, block); }
    public boolean isSolid(BlockPos pos) { return getBlock(pos).solid(); }
    public boolean isWater(BlockPos pos) { return getBlock(pos).water(); }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only records the sound as text; nothing is played or sent to any player as in Minecraft.
        playedSounds.add(String.format(java.util.Locale.ROOT, "%s at %.1f %.1f %.1f", sound.getLocation(), x, y, z));
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        // Records on either side, where Minecraft's base level ignores local sounds and only the
        // client level plays them.
        playSound(null, x, y, z, sound, source, volume, pitch);
    }
}
