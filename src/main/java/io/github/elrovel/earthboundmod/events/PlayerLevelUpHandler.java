/*
 * Turns vanilla level changes into a custom level capped at 99. Each gained level rolls random
 * max-HP and PP growth, which is stored in the player's attached variables and synced. A change
 * that reaches 99 pins the vanilla level at 98 instead of applying. Losses below 99 just return.
 */
package io.github.elrovel.earthboundmod.events;

import io.github.elrovel.earthboundmod.network.EarthboundModVariables;

import java.util.Random;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;

public class PlayerLevelUpHandler {

    private static final Random random = new Random();

    @SubscribeEvent
    public static void onLevelUp(PlayerXpEvent.LevelChange event) {
        Player player = event.getEntity();
        EarthboundModVariables.PlayerVariables vars = player.getData(EarthboundModVariables.PLAYER_VARIABLES);

        if (vars == null) return;

        // The host posts this event before it applies the change, so this is the level after it.
        int currentLevel = player.experienceLevel + event.getLevels();

        // Checked before the level-change sign, so any change landing at 99 or above clamps, even
        // a loss; the change is cancelled so the host leaves the pinned level.
        if (currentLevel >= 99) {
            // バニラのレベルは98で止める
            player.experienceLevel = 98;
            player.totalExperience = 0;
            player.experienceProgress = 0.0f;
            event.setCanceled(true);

            // ⬇️ カスタムレベルは正しく 99 に
            vars.CustomLevel = 99;
            // This path returns early, so it syncs here instead of at the end.
            vars.syncPlayerVariables(player);
            return;
        }

        if (event.getLevels() <= 0) return;

        // CustomLevelが未設定、または現在レベル以上の場合は補正
        if (vars.CustomLevel <= 0 || vars.CustomLevel >= currentLevel) {
            // Example: a change from level 10 to 12 with CustomLevel 0 resets CustomLevel to 10,
            // so two levels are counted. A CustomLevel of 5 is kept, and the same change then
            // counts seven levels.
            vars.CustomLevel = currentLevel - event.getLevels();
        }

        int previousLevel = vars.CustomLevel;
        int gainedLevels = currentLevel - previousLevel;

        // 更新
        vars.CustomLevel = currentLevel;

        if (gainedLevels <= 0) return;

        // ✅ HP上限の上昇処理
        AttributeInstance hpAttr = player.getAttribute(Attributes.MAX_HEALTH);
        if (hpAttr != null) {
            double baseHp = hpAttr.getBaseValue();
            double bonusHp = 0;

            for (int i = 0; i < gainedLevels; i++) {
                int level = previousLevel + i + 1;
                // Every fifth level rolls 15–19 and other levels roll 4–6, and only a fifth of the
                // roll is added. For example, reaching level 10 adds 3.0 to 3.8.
                double hpGain = (level % 5 == 0) ? (15 + random.nextInt(5)) : (4 + random.nextInt(3));
                bonusHp += hpGain / 5.0; // 実際に加算されるのは1/5
            }

            // The base max health is capped at 999. Current health rises by the same bonus but
            // never above the new max.
            double updatedMaxHp = Math.min(999, baseHp + bonusHp);
            hpAttr.setBaseValue(updatedMaxHp);

            float newHealth = Math.min((float) updatedMaxHp, player.getHealth() + (float) bonusHp);
            player.setHealth(newHealth);

            // ✅ PlayerVariables側にも保存
            vars.SavedMaxHP = updatedMaxHp;
            // TargetHP is kept at five times the new max health.
            vars.TargetHP = updatedMaxHp * 5.0;
        }

        // ✅ PP上昇処理
        int totalPPGain = 0;
        for (int i = 0; i < gainedLevels; i++) {
            int level = previousLevel + i + 1;
            // PP rolls 4–6 on every fifth level and 1–3 otherwise. MaxPP is capped at 999, and
            // TargetPP never exceeds MaxPP.
            totalPPGain += (level % 5 == 0) ? (4 + random.nextInt(3)) : (1 + random.nextInt(3));
        }

        vars.MaxPP = Math.min(999, vars.MaxPP + totalPPGain);
        vars.TargetPP = Math.min(vars.TargetPP + totalPPGain, vars.MaxPP);

        vars.syncPlayerVariables(player);
    }
}
