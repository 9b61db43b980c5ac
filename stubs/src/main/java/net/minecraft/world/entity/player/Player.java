// Part of the stand-in for Minecraft/NeoForge: a player: experience, food, game profile, messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    public int experienceLevel;
    public int totalExperience;
    public float experienceProgress;
    private final GameProfile gameProfile;
    protected FoodData foodData = new FoodData();
    /** Chat and action-bar lines shown to this player, as "[chat] text" or "[actionbar] text". */
    public final List<String> shownMessages = new ArrayList<>();

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
    }

    public abstract boolean isCreative();

    public abstract boolean isSpectator();

    public GameProfile getGameProfile() { return gameProfile; }
    public FoodData getFoodData() { return foodData; }
    @Override public float getEyeHeight() { return 1.62F; }
    @Override public String getScoreboardName() { return gameProfile.getName(); }
    @Override public Component getName() { return Component.literal(gameProfile.getName()); }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    /** Posts the level change before it is applied. */
    public void giveExperienceLevels(int levels) {
        PlayerXpEvent.LevelChange event = NeoForge.EVENT_BUS.post(new PlayerXpEvent.LevelChange(this, levels));
        if (event.isCanceled())
            return;
        experienceLevel += event.getLevels();
        if (experienceLevel < 0) {
            experienceLevel = 0;
            experienceProgress = 0.0F;
            totalExperience = 0;
        }
    }

    public int getXpNeededForNextLevel() {
        if (experienceLevel >= 30)
            return 112 + (experienceLevel - 30) * 9;
        return experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    /**
     * The text is stored in shownMessages rather than sent to the player's screen.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        shownMessages.add((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
    }

    /**
     * This stub drops stats, whereas in Minecraft a server player's stats counter records them.
     */
    public void awardStat(Stat<?> stat, int amount) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("XpLevel", experienceLevel);
        tag.putInt("XpTotal", totalExperience);
        tag.putFloat("XpP", experienceProgress);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        experienceLevel = tag.getInt("XpLevel");
        totalExperience = tag.getInt("XpTotal");
        experienceProgress = tag.getFloat("XpP");
    }
}
