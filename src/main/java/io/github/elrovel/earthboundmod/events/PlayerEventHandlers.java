package io.github.elrovel.earthboundmod.events;

import io.github.elrovel.earthboundmod.network.EarthboundModVariables;

import java.util.Random;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;

@EventBusSubscriber(modid = "earthboundmod")
public class PlayerEventHandlers {

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Only carry variables over when the clone comes from a death.
        if (!event.isWasDeath())
            return;
        Player original = event.getOriginal();
        Player clone = event.getEntity();
        EarthboundModVariables.PlayerVariables originalData = original.getData(EarthboundModVariables.PLAYER_VARIABLES);
        EarthboundModVariables.PlayerVariables newData = clone.getData(EarthboundModVariables.PLAYER_VARIABLES);
        // Only SavedMaxHP and hasInitializedHP carry over after a death; every other player
        // variable keeps the clone's own value.
        newData.SavedMaxHP = originalData.SavedMaxHP;
        newData.hasInitializedHP = originalData.hasInitializedHP;
        // Force sync the new clone's data
        newData.syncPlayerVariables(clone);

        // Copy vanilla experience to the clone
        clone.experienceLevel = original.experienceLevel;
        clone.totalExperience = original.totalExperience;
        clone.experienceProgress = original.experienceProgress;
    }

    private static final Random random = new Random();

    @SubscribeEvent
    public static void onLevelUp(PlayerXpEvent.LevelChange event) {
        Player player = event.getEntity();
        EarthboundModVariables.PlayerVariables vars = player.getData(EarthboundModVariables.PLAYER_VARIABLES);
        if (vars == null)
            return;

        // The host posts this event before it applies the change, so this is the level after it.
        int currentLevel = player.experienceLevel + event.getLevels();

        // At 99 or above the vanilla level is pinned at 98 with no progress and CustomLevel is
        // held at 99; the change is cancelled so the host leaves the pinned level. The early
        // return means reaching the cap grants no HP or PP.
        if (currentLevel >= 99) {
            player.experienceLevel = 98;
            player.totalExperience = 0;
            player.experienceProgress = 0f;
            event.setCanceled(true);
            vars.CustomLevel = 99;
            vars.syncPlayerVariables(player);
            return;
        }

        // Ignore level losses.
        if (event.getLevels() <= 0)
            return;

        // Recover from a stale custom level basis.
        if (vars.CustomLevel <= 0 || vars.CustomLevel >= currentLevel) {
            // Rebuilds the level from before this change. For example, CustomLevel 0, currentLevel
            // 7 and getLevels 2 give a basis of 5, so 2 levels are gained.
            vars.CustomLevel = currentLevel - event.getLevels();
        }

        int previousLevel = vars.CustomLevel;
        int gainedLevels = currentLevel - previousLevel;

        vars.CustomLevel = currentLevel;

        if (gainedLevels <= 0)
            return;

        // ---- HP scaling ----
        AttributeInstance hpAttr = player
                .getAttribute(Attributes.MAX_HEALTH);
        if (hpAttr != null) {
            double baseHp = hpAttr.getBaseValue();
            double bonusHp = 0.0;

            for (int i = 0; i < gainedLevels; i++) {
                int level = previousLevel + i + 1;
                // Every fifth level rolls 15–19 and other levels roll 4–6. Dividing by 5 converts
                // this to attribute HP, so a roll of 17 adds 3.4.
                double hpGain = (level % 5 == 0) ? (15 + random.nextInt(5)) : (4 + random.nextInt(3));
                bonusHp += hpGain / 5.0; // Incorporate 5:1 base ratio!
            }

            // The attribute is capped at 999. TargetHP below uses the 5:1 scale, so a max of 30.0
            // gives 150.0.
            double updatedMaxHp = Math.min(999, baseHp + bonusHp);
            hpAttr.setBaseValue(updatedMaxHp);
            // Current health rises by the same bonus but never above the new max.
            float newHealth = Math.min((float) updatedMaxHp, player.getHealth() + (float) bonusHp);
            player.setHealth(newHealth);

            vars.SavedMaxHP = updatedMaxHp;
            vars.TargetHP = updatedMaxHp * 5.0;

        }

        // ---- PP scaling ----
        int totalPPGain = 0;
        for (int i = 0; i < gainedLevels; i++) {
            int level = previousLevel + i + 1;
            // Every fifth level gains 4–6 PP and other levels gain 1–3. MaxPP is capped at 999,
            // and TargetPP rises by the same amount but never above MaxPP.
            totalPPGain += (level % 5 == 0) ? (4 + random.nextInt(3)) : (1 + random.nextInt(3));
        }
        vars.MaxPP = Math.min(999, vars.MaxPP + totalPPGain);
        vars.TargetPP = Math.min(vars.TargetPP + totalPPGain, vars.MaxPP);
        vars.syncPlayerVariables(player);
    }

}
