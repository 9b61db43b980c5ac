/*
 * Exercises behaviour the mod adds to vanilla player classes. It covers skipping the damage-taken
 * stat after the EarthboundDeath flag, the XP-still-needed text on the inventory screen, and the
 * PlayerAccessor bridge to the experience fields.
 */
package io.github.elrovel.earthboundmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import io.github.elrovel.earthboundmod.mixins.accessors.PlayerAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import org.junit.jupiter.api.Test;

class MixinsTest {
    /**
     * Joined when the class loads, before any test method runs.
     */
    private static final ServerPlayer CLIENT_PLAYER = TestHost.join("Ness");

    @Test
    void damageTakenStatIsSkippedOnceAfterAnEarthboundDeath() {
        ServerPlayer player = TestHost.join("Paula");
        var damageTaken = Stats.CUSTOM.get(Stats.DAMAGE_TAKEN);
        player.getPersistentData().putBoolean("EarthboundDeath", true);
        player.hurt(player.damageSources().generic(), 1.0F);
        assertEquals(0, player.getStats().getValue(damageTaken));
        // The first hit consumes the flag, which is why the second hit is counted.
        assertFalse(player.getPersistentData().contains("EarthboundDeath"));
        player.hurt(player.damageSources().generic(), 1.0F);
        // The second hit counts normally: 1.0 damage is recorded as 10, because the vanilla stat
        // stores damage times ten.
        assertEquals(10, player.getStats().getValue(damageTaken));
    }

    @Test
    void inventoryScreenShowsTheXpStillNeededInTheClientsLanguage() {
        CLIENT_PLAYER.experienceProgress = 0.5F; // level 1: 9 points a level, 5 of them earned
        // A tick runs before drawing so that the client side sees the new progress value.
        TestHost.ticks(1);
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(new InventoryScreen(mc.player));
        // The language code is switched between frames, so the text has to be resolved at draw
        // time; each row gives the code and the exact string expected.
        for (String[] language : new String[][] {{"en_us", "Next Lv: 4 XP"}, {"ja_jp", "次のレベルまであと 4 XP"}, {"fr_fr", "Next Level: 4 XP"}}) {
            mc.options.languageCode = language[0];
            List<String> frame = mc.gameRenderer.render(1.0F, true);
            String last = frame.get(frame.size() - 1);
            // The XP line must be the last thing drawn and must come right after the inventory
            // title line, so it sits on top of the screen.
            assertTrue(last.startsWith("text \"" + language[1] + "\"") && frame.get(frame.size() - 2).contains("container.inventory"), last);
        }
    }

    @Test
    void playerAccessorReadsAndWritesTheExperienceFields() {
        ServerPlayer player = TestHost.join("Jeff");
        PlayerAccessor accessor = (PlayerAccessor) player;
        // Values written through the accessor are read back from the fields, then values written
        // to the fields are read back through the accessor, which covers every getter and setter.
        accessor.setExperienceLevel(7);
        accessor.setTotalExperience(120);
        accessor.setExperienceProgress(0.25F);
        assertEquals(7, player.experienceLevel);
        assertEquals(120, player.totalExperience);
        assertEquals(0.25F, player.experienceProgress);
        player.experienceLevel = 3;
        player.totalExperience = 20;
        player.experienceProgress = 0.75F;
        assertEquals(3, accessor.getExperienceLevel());
        assertEquals(20, accessor.getTotalExperience());
        assertEquals(0.75F, accessor.getExperienceProgress());
    }
}
