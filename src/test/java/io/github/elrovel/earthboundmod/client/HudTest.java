/*
 * Runs one long HUD scenario through ticks and rendered frames, matching exact lines of the render
 * trace. It covers the party row after the hotbar, extra slots for a mount and a teammate, rolling
 * HP digits, ailment and hardcore variants, air bubbles, visibility by GUI flag and game mode, the
 * hit shake and the death layout. Each step builds on the state left by the ones before it, so
 * their order matters.
 */
package io.github.elrovel.earthboundmod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.elrovel.earthboundmod.TestHost;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class HudTest {
    /**
     * Prefix shared by the HUD blit lines; the suffix picks the variant, such as .png,
     * _ailment.png or _dead.png.
     */
    private static final String HUD = "blit earthboundmod:textures/screens/earthboundhud";

    private static String frame() {
        // Joins the trace lines and ends them with a newline, so multi-line contains checks can
        // match across line ends.
        return String.join("\n", Minecraft.getInstance().gameRenderer.render(0, true)) + "\n";
    }

    @Test
    void partyRowAfterTheHotbar() {
        ServerPlayer me = TestHost.join("Ness");
        Minecraft mc = Minecraft.getInstance();
        TestHost.ticks(2);
        String f = frame();
        // The slot blit must follow the hotbar layer line directly, with the name drawn inside the
        // slot; the digits read 30 HP and 10 PP for a new player.
        assertTrue(f.contains("layer minecraft:hotbar offset (0.0,0.0) depth 1\n" + HUD + ".png (127.0,155.0) 60x50\ntext \"Ness\" (133.0,158.0)"), f);
        for (String digit : List.of("\"3\" (161.0,177.0)", "\"0\" (174.0,177.0)", "\"1\" (161.0,192.0)", "\"0\" (174.0,192.0)"))
            assertTrue(f.contains("text " + digit + " #000000"), f);

        // Self, mount and teammate; the horse's HP rolls from 100 toward 80, the teammate's PP is the cache's.
        Mob horse = EntityType.HORSE.create(me.level());
        me.level().addFreshEntity(horse);
        me.startRiding(horse);
        ServerPlayer mate = TestHost.join("Paula");
        // Both players join one scoreboard team so that the teammate gets its own slot.
        var team = TestHost.SERVER.getScoreboard().addPlayerTeam("party");
        TestHost.SERVER.getScoreboard().addPlayerToTeam("Ness", team);
        TestHost.SERVER.getScoreboard().addPlayerToTeam("Paula", team);
        TestHost.ticks(10);
        frame();
        horse.hurt(horse.damageSources().generic(), 4);
        TestHost.ticks(1);
        f = frame();
        // Slots are 65 apart: self at 62, mount at 127 and teammate at 192, with each name 6 to
        // the right of its slot; the mount's name is the horse's translation key.
        assertTrue(f.contains(HUD + ".png (62.0,155.0)") && f.contains("text \"entity.minecraft.horse\" (133.0,158.0)"), f);
        assertTrue(f.contains("text \"9\" (158.0,176.0)") && f.contains("text \"8\" (171.0,176.0)"), f);
        assertTrue(f.contains("text \"Paula\" (198.0,158.0)") && f.contains("text \"1\" (226.0,192.0)"), f);
        // Once the teammate's HP has rolled to 25, its digits stand still.
        mate.hurt(mate.damageSources().generic(), 1);
        TestHost.ticks(40);
        // The first 15 checks are skipped while the roll finishes; after that, the ones digit must
        // stay at 5.
        for (int i = 0; i < 25; i++) {
            TestHost.ticks(1);
            f = frame();
            assertTrue(i < 15 || f.contains("text \"5\" (239.0,177.0)"), f);
        }

        // Poison switches the player's own slot to the ailment texture; hardcore adds _hardcore to
        // that slot's texture and to the teammate slot at 192.
        me.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
        TestHost.ticks(1);
        assertTrue(frame().contains(HUD + "_ailment.png (62.0,155.0)"));
        TestHost.SERVER.getWorldData().setHardcore(true);
        f = frame();
        assertTrue(f.contains(HUD + "_ailment_hardcore.png (62.0") && f.contains(HUD + "_hardcore.png (192.0"), f);
        TestHost.SERVER.getWorldData().setHardcore(false);
        me.removeEffect(MobEffects.POISON);

        List<BlockPos> water = List.of(me.blockPosition(), BlockPos.containing(me.getX(), me.getEyeY(), me.getZ()));
        water.forEach(pos -> me.level().setBlock(pos, Blocks.WATER));
        TestHost.ticks(40);
        f = frame();
        // Each bubble stands for 30 air, rounded up; for example, 250 air gives 9 bubbles. The
        // frame's air icons must match that count, and it must be below ten.
        int bubbles = (int) Math.ceil(mc.player.getAirSupply() / 30.0);
        assertTrue(bubbles < 10);
        assertEquals(bubbles, f.split("hud/air.png").length - 1, f);
        water.forEach(pos -> me.level().setBlock(pos, Blocks.AIR));

        // Hiding the GUI removes the HUD, and of the three game modes only survival shows it.
        mc.options.hideGui = true;
        assertFalse(frame().contains(HUD));
        mc.options.hideGui = false;
        for (GameType mode : List.of(GameType.CREATIVE, GameType.SPECTATOR, GameType.SURVIVAL)) {
            me.setGameMode(mode);
            TestHost.ticks(1);
            assertEquals(mode == GameType.SURVIVAL, frame().contains(HUD), mode.toString());
        }

        // A hit that lowers the HP shakes the slots but not the hotbar.
        me.hurt(me.damageSources().generic(), 1);
        TestHost.ticks(1);
        boolean shaken = false;
        for (int i = 0; i < 5; i++) {
            f = frame();
            // Any one of the five frames drawing the player's slot away from 62 counts as shaken,
            // while the hotbar layer must keep a zero offset in every frame.
            shaken |= !f.contains(HUD + ".png (62.0,155.0)");
            assertTrue(f.contains("layer minecraft:hotbar offset (0.0,0.0) depth 1"), f);
        }
        assertTrue(shaken);
        // Twenty more ticks and renders pass before the fatal hit.
        for (int i = 0; i < 20; i++) {
            TestHost.ticks(1);
            frame();
        }

        // A fatal one translates the experience bar at once and the hotbar from the next frame, each popped after.
        me.hurt(me.damageSources().genericKill(), 100);
        TestHost.ticks(1);
        f = frame();
        // Death uses the _dead texture, a 0 digit and the dark red colour #AA0000.
        assertTrue(f.contains(HUD + "_dead.png") && f.contains("text \"0\" ") && f.contains("#AA0000"), f);
        // The experience bar is pushed as a depth-2 layer with an offset and popped before the
        // chat layer is drawn at zero offset and depth 1.
        assertTrue(f.matches("(?s).*layer minecraft:experience_bar offset \\([-.0-9]+,[-.0-9]+\\) depth 2\nlayer minecraft:chat offset \\(0.0,0.0\\) depth 1.*"), f);
        f = frame();
        assertTrue(f.matches("(?s).*layer minecraft:hotbar offset \\([-.0-9]+,[-.0-9]+\\) depth 2\n.*"), f);
        assertTrue(f.contains("layer minecraft:player_health offset (0.0,0.0) depth 1"), f);
        for (int i = 0; i < 40; i++)
            f = frame();
        // After 40 more frames, six layers draw at zero offset and depth 1, counted by splitting
        // the frame on that text.
        assertEquals(6, f.split("offset \\(0.0,0.0\\) depth 1").length - 1, f);
    }
}
