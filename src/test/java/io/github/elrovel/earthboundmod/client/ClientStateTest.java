/*
 * Drives client-side state through real ticks and renders. It covers the HUD freeze-frame flag,
 * camera shake while sprinting in the air, key remapping under mushroom confusion, handling of the
 * two sync payloads, and the HP digit and name text procedures. All tests share one joined player
 * and the Minecraft instance, and some undo their own changes at the end, such as sprinting and
 * the held W key.
 */
package io.github.elrovel.earthboundmod.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.elrovel.earthboundmod.TestHost;
import io.github.elrovel.earthboundmod.client.screens.EarthBoundHPOverlay;
import io.github.elrovel.earthboundmod.effects.ConfusionState;
import io.github.elrovel.earthboundmod.effects.ModEffects;
import io.github.elrovel.earthboundmod.network.EarthboundModVariables;
import io.github.elrovel.earthboundmod.network.EarthboundModVariables.PlayerVariablesSyncMessage;
import io.github.elrovel.earthboundmod.network.TeammateSyncMessage;
import io.github.elrovel.earthboundmod.procedures.HPProcedure;
import io.github.elrovel.earthboundmod.procedures.Hp2Procedure;
import io.github.elrovel.earthboundmod.procedures.Hp3Procedure;
import io.github.elrovel.earthboundmod.procedures.PLAYERNAMEProcedure;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ClientStateTest {
    private static final ServerPlayer ME = TestHost.join("Ness");
    private static final Minecraft MC = Minecraft.getInstance();

    @Test
    void frameFreezeCountsUnpausedTicksOnly() {
        // Reset first because freezeFrame is static and an earlier test may have left it set.
        EarthBoundHPOverlay.freezeFrame = false;
        // An anonymous Screen is a pause screen by default, so these 30 ticks count as paused and
        // must not set the flag.
        MC.setScreen(new Screen(Component.literal("Pause")) {});
        TestHost.ticks(30);
        assertFalse(EarthBoundHPOverlay.freezeFrame);
        MC.setScreen(null);
        boolean frozen = false;
        // Once unpaused, the flag must turn on within 30 ticks; the loop stops as soon as it does.
        for (int i = 0; i < 30 && !frozen; i++) {
            TestHost.ticks(1);
            frozen = EarthBoundHPOverlay.freezeFrame;
        }
        assertTrue(frozen);
    }

    private static void assertCamera(float phase) {
        // The expected shake is sin(phase) times 2, applied in full to pitch and at 5% to yaw. For
        // example, phase 0.05 gives a shake of about 0.09996, so yaw is 30.005 and pitch is
        // 10.100.
        float shake = (float) Math.sin(phase) * 2.0f;
        assertEquals(String.format(Locale.ROOT, "camera yaw %.3f pitch %.3f", 30 + shake * 0.05f, 10 + shake), MC.gameRenderer.render(0, true).get(0));
    }

    @Test
    void cameraShakesWhileSprintingInTheAir() {
        ME.setYRot(30);
        ME.setXRot(10);
        ME.setSprinting(true);
        ME.setPos(0, 20, 0);
        TestHost.ticks(1);
        // Each render advances the phase by 0.05 while airborne, so one tick followed by two
        // renders gives 0.05 and then 0.1.
        assertCamera(0.05f);
        assertCamera(0.1f);
        // After two ticks on the ground the phase reads 0, and taking off again restarts it at
        // 0.05.
        ME.setPos(0, 0, 0);
        TestHost.ticks(2);
        assertCamera(0);
        ME.setPos(0, 20, 0);
        TestHost.ticks(1);
        assertCamera(0.05f);
        ME.setSprinting(false);
    }

    @Test
    void confusionPermutesTheHeldMovementKeys() {
        var o = MC.options;
        Map<String, KeyMapping> keys = Map.of("up", o.keyUp, "down", o.keyDown, "left", o.keyLeft, "right", o.keyRight);
        long window = MC.getWindow().getWindow();
        ME.addEffect(new MobEffectInstance(ModEffects.MUSHROOM_CONFUSION, 200, 0));
        TestHost.ticks(61);
        // Overwriting the map after the effect has run replaces whatever permutation it set up
        // with a known one, so the expected keys are fixed.
        ConfusionState.directionMap.putAll(Map.of("up", "left", "left", "down", "down", "right", "right", "up"));
        // W held moves left on every tick; released, nothing moves; once the effect ends, W moves up.
        MC.keyboardHandler.keyPress(window, GLFW.GLFW_KEY_W, 0, GLFW.GLFW_PRESS, 0);
        // Each entry is the movement key expected to be down after that tick; null means W has
        // been released and no key may be down.
        for (String down : new String[] { "left", "left", null, "up" }) {
            if (down == null)
                MC.keyboardHandler.keyPress(window, GLFW.GLFW_KEY_W, 0, GLFW.GLFW_RELEASE, 0);
            if ("up".equals(down)) {
                MC.keyboardHandler.keyPress(window, GLFW.GLFW_KEY_W, 0, GLFW.GLFW_PRESS, 0);
                // With W pressed again and the effect removed, W maps straight back to up.
                ME.removeEffect(ModEffects.MUSHROOM_CONFUSION);
            }
            TestHost.ticks(1);
            // All four movement keys are checked at every step, and only the expected one may be
            // down.
            for (var key : keys.entrySet())
                assertEquals(key.getKey().equals(down), key.getValue().isDown(), key.getKey() + " for " + down);
        }
        MC.keyboardHandler.keyPress(window, GLFW.GLFW_KEY_W, 0, GLFW.GLFW_RELEASE, 0);
    }

    @Test
    void syncMessagesReplaceTheClientsData() {
        var sent = new EarthboundModVariables.PlayerVariables(null);
        sent.TargetHP = 123;
        sent.learnedPsiSet.add("pk_fire_alpha");
        var message = new PlayerVariablesSyncMessage(sent);
        // A context that reports server-bound flow makes handleData leave the data alone, so the
        // server copy keeps its starting 30.
        PlayerVariablesSyncMessage.handleData(message, new IPayloadContext() {
            @Override public PacketFlow flow() { return PacketFlow.SERVERBOUND; }
            @Override public Player player() { return ME; }
        });
        assertEquals(30, TestHost.vars(ME).TargetHP);
        // Sent through the distributor, the message arrives client-bound and replaces the client
        // player's data, including the learned PSI set.
        PacketDistributor.sendToPlayer(ME, message);
        assertEquals(123, TestHost.vars(MC.player).TargetHP);
        assertEquals(Set.of("pk_fire_alpha"), TestHost.vars(MC.player).learnedPsiSet);

        UUID mate = UUID.randomUUID();
        // An entry under an unrelated id is seeded first, so the check shows that the teammate
        // message replaces the cache instead of merging into it.
        EarthboundModVariables.teammateCache.put(UUID.randomUUID(), new float[] {1, 1});
        PacketDistributor.sendToPlayer(ME, new TeammateSyncMessage(Map.of(mate, new float[] {40, 7})));
        assertEquals(Set.of(mate), EarthboundModVariables.teammateCache.keySet());
        assertArrayEquals(new float[] {40, 7}, EarthboundModVariables.teammateCache.get(mate));
    }

    private static List<String> hpDigits(Player entity, double hp) {
        // Sets DisplayedHP, then reads the hundreds, tens and ones digit text in that order.
        TestHost.vars(entity).DisplayedHP = hp;
        return List.of(HPProcedure.execute(entity), Hp2Procedure.execute(entity), Hp3Procedure.execute(entity));
    }

    @Test
    void hudTextProcedures() {
        assertEquals(List.of("2", "5", "7"), hpDigits(MC.player, 257));
        // Leading zeros are blank, so 257 shows 2, 5 and 7, while 7 shows only the ones digit.
        assertEquals(List.of("", "", "7"), hpDigits(MC.player, 7));
        assertEquals("Ness", PLAYERNAMEProcedure.execute(MC.player));
    }
}
