package io.github.elrovel.earthboundmod.psi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.elrovel.earthboundmod.TestHost;
import io.github.elrovel.earthboundmod.effects.ModEffects;
import io.github.elrovel.earthboundmod.init.EarthboundRegistry;
import io.github.elrovel.earthboundmod.network.PsiUseMessage;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class PsiCastTest {
    static final ServerPlayer NESS = TestHost.join("Ness"), PAULA = TestHost.join("Paula"), POO = TestHost.join("Poo"),
            JEFF = TestHost.join("Jeff");

    static {
        PAULA.setPos(5, 0, 0);
        POO.setPos(3, 0, 0);
        JEFF.setPos(30, 0, 0);
    }

    /** Sent from the client's player, as the PSI screens send it. */
    static void cast(String key, int cost) {
        PacketDistributor.sendToServer(new PsiUseMessage(key, cost));
    }

    /**
     * Returns the latest line shown to the player, or null if nothing has been shown.
     */
    static String last(ServerPlayer p) {
        return p.shownMessages.isEmpty() ? null : p.shownMessages.get(p.shownMessages.size() - 1);
    }

    @Test
    void serverRefusesWhenDisabledOrShortOfPpAndOtherwiseCasts() {
        var vars = TestHost.vars(NESS);
        vars.TargetPP = 10;
        List.of(NESS, PAULA, POO, JEFF).forEach(p -> p.shownMessages.clear());
        NESS.level().playedSounds.clear();
        var rule = NESS.level().getGameRules().getRule(EarthboundRegistry.CAN_USE_PSI);
        // With the rule off, the caster alone gets an action-bar notice and the 10 PP stay
        // untouched.
        rule.set(false, TestHost.SERVER);
        cast("pk_lifeup_alpha", 5);
        assertEquals(List.of("[actionbar] PSI is disabled in this world"), NESS.shownMessages);
        assertEquals(10.0, vars.TargetPP);
        rule.set(true, TestHost.SERVER);

        vars.TargetPP = 3;
        cast("pk_lifeup_alpha", 5);
        // A cost of 3 PP against 5 and a cost of -5 get the same refusal. Neither charges PP or
        // plays a sound.
        cast("pk_lifeup_alpha", -5); // no PSI is free, so a cost below 1 is refused
        assertEquals(3.0, vars.TargetPP);
        // The refusal reaches the caster, Paula and Poo, but not Jeff, who stands 30 blocks away.
        for (ServerPlayer p : List.of(NESS, PAULA, POO))
            assertEquals("[chat] Ness doesn't have enough PP!", last(p));
        assertTrue(JEFF.shownMessages.isEmpty());
        assertTrue(NESS.level().playedSounds.isEmpty());

        vars.TargetPP = 10;
        cast("pk_lifeup_alpha", 5);
        // 10 minus 5 leaves 5. The client player's copy shows 5 too, so the deduction is synced.
        assertEquals(5.0, vars.TargetPP);
        assertEquals(5.0, TestHost.vars(Minecraft.getInstance().player).TargetPP);
        assertEquals("[chat] Ness tried PK Lifeup α!", last(PAULA));
        assertTrue(JEFF.shownMessages.isEmpty());
        // The use sound plays at the centre of Ness's block, at 0.5 on each axis.
        assertTrue(NESS.level().playedSounds.contains("earthboundmod:use_pp at 0.5 0.5 0.5"), NESS.level().playedSounds.toString());

        // Even in creative, an unknown key charges nothing and is reported to nearby players.
        NESS.setGameMode(GameType.CREATIVE);
        cast("pk_starstorm", 50);
        NESS.setGameMode(GameType.SURVIVAL);
        assertEquals(5.0, vars.TargetPP);
        assertEquals("[chat] Unknown PSI: pk_starstorm", last(POO));
    }

    @Test
    void lifeupHealsTheCasterOrTheNearbyTeamUpToMaxHealth() {
        TestHost.vars(NESS).TargetPP = 999;
        NESS.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100);
        NESS.setHealth(10);
        cast("pk_lifeup_alpha", 5);
        // α lifts 10 health to somewhere from 25 to 35, a range that allows for a random heal.
        assertTrue(NESS.getHealth() >= 25 && NESS.getHealth() <= 35, "" + NESS.getHealth());
        cast("pk_lifeup_gamma", 13);
        // γ fills to max health. β from 90 also stops at the 100 maximum.
        assertEquals(100, NESS.getHealth());
        NESS.setHealth(90);
        cast("pk_lifeup_beta", 8);
        assertEquals(100, NESS.getHealth());

        // Ness, Paula and Jeff share a team, and Poo is left out.
        var team = TestHost.SERVER.getScoreboard().addPlayerTeam("Party");
        for (ServerPlayer p : List.of(NESS, PAULA, JEFF))
            TestHost.SERVER.getScoreboard().addPlayerToTeam(p.getScoreboardName(), team);
        for (ServerPlayer p : List.of(NESS, PAULA, POO, JEFF))
            p.setHealth(1);
        cast("pk_lifeup_omega", 24);
        assertTrue(NESS.getHealth() >= 71 && NESS.getHealth() <= 85, "" + NESS.getHealth());
        // Ω takes Ness from 1 to between 71 and 85 and Paula, a nearby teammate, from 1 to 6. Poo
        // is not on the team and Jeff is too far, so both stay at 1.
        assertEquals(List.of(6f, 1f, 1f), List.of(PAULA, POO, JEFF).stream().map(ServerPlayer::getHealth).toList());
    }

    @Test
    void healingCuresMoreEffectsByGrade() {
        TestHost.vars(NESS).TargetPP = 999;
        // Eight effects, including regeneration, which no grade removes.
        List<Holder<MobEffect>> all = List.of(MobEffects.POISON, MobEffects.HUNGER, MobEffects.WEAKNESS, MobEffects.MOVEMENT_SLOWDOWN,
                ModEffects.MUSHROOM_CONFUSION, MobEffects.BLINDNESS, MobEffects.WITHER, MobEffects.REGENERATION);
        // Each pair is a grade and the sorted effect paths left after casting it. α leaves four, β
        // three, γ two and Ω only regeneration. All eight are re-added each round so earlier casts
        // don't carry over.
        for (var grade : List.of(List.of("alpha", "blindness mushroom_confusion regeneration wither"), List.of("beta", "blindness regeneration wither"),
                List.of("gamma", "blindness regeneration"), List.of("omega", "regeneration"))) {
            all.forEach(e -> NESS.addEffect(new MobEffectInstance(e, 600, 0)));
            cast("pk_healing_" + grade.get(0), 5);
            assertEquals(grade.get(1), String.join(" ", NESS.getActiveEffects().stream().map(e -> e.getEffect().getKey().location().getPath()).sorted().toList()));
        }
    }
}
