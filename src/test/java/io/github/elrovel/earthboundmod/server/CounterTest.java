/*
 * Covers the HP counter. TargetHP and DisplayedHP are five points per health point, so 6 health
 * gives 30, and DisplayedHP rolls toward TargetHP a step per tick. Also checked: the pace and
 * pauses of that roll, PP rolling beside it, food pinned at 17 with no saturation, the sounds and
 * food swings of hunger, a creative player's counter and how heals raise the target. played()
 * counts the level's sounds of one name.
 */
package io.github.elrovel.earthboundmod.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.elrovel.earthboundmod.TestHost;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

class CounterTest {
    private static long played(ServerPlayer p, String sound) {
        return p.level().playedSounds.stream().filter(s -> s.startsWith("earthboundmod:" + sound + " ")).count();
    }

    @Test
    void theCounterRollsPausesPinsFoodAndSoundsAilments() {
        ServerPlayer p = TestHost.join("Roller");
        var v = TestHost.vars(p);
        p.level().playedSounds.clear();
        p.hurt(p.damageSources().generic(), 2);
        v.TargetPP = 0;
        // After two damage the counter still reads 30 four ticks later.
        TestHost.ticks(4); // the first ticks of a player's life leave the counter alone
        assertEquals(30.0, v.DisplayedHP);
        List<Long> steps = new ArrayList<>();
        // Each tick's drop is logged in hundredths. HP falls 0.85 a tick with a zero on ticks
        // four, eight and fourteen. PP, whose target is 0, falls 1.7 on the first tick, from 10 to
        // 8.3.
        for (int i = 0; i < 14; i++) {
            double before = v.DisplayedHP;
            TestHost.ticks(1);
            steps.add(Math.round((before - v.DisplayedHP) * 100));
            if (i == 0)
                assertEquals(10 - 1.7, v.DisplayedPP, 1e-6);
        }
        assertEquals(List.of(85L, 85L, 85L, 0L, 85L, 85L, 85L, 0L, 85L, 85L, 85L, 85L, 85L, 0L), steps);
        // Food is held at 17 with zero saturation.
        assertEquals(17, p.getFoodData().getFoodLevel());
        assertEquals(0.0F, p.getFoodData().getSaturationLevel());

        // Three ticks of hunger drop food to 6 with one ailment sound. When the effect ends, food
        // returns to 17 with one ailment_heal sound.
        p.addEffect(new MobEffectInstance(MobEffects.HUNGER, 3, 0));
        TestHost.ticks(1);
        assertEquals(6, p.getFoodData().getFoodLevel());
        assertEquals(1, played(p, "ailment"));
        TestHost.ticks(3);
        assertEquals(17, p.getFoodData().getFoodLevel());
        assertEquals(1, played(p, "ailment_heal"));

        // A creative player hurt by 5.9 of 6 health keeps a counter of 30 and stays alive after 60
        // ticks.
        ServerPlayer c = TestHost.join("Builder");
        c.setGameMode(GameType.CREATIVE);
        c.hurt(c.damageSources().generic(), 5.9F);
        TestHost.ticks(60);
        assertEquals(30.0, TestHost.vars(c).DisplayedHP);
        assertTrue(c.isAlive());
    }

    @Test
    void aHealRaisesTheTargetUnlessADeathIsUnderWay() {
        ServerPlayer p = TestHost.join("Healed");
        var v = TestHost.vars(p);
        p.level().playedSounds.clear();
        p.hurt(p.damageSources().generic(), 2.3F);
        p.heal(1);
        TestHost.ticks(1);
        // 6 minus 2.3 plus 1 leaves 4.7 health, and 4.7 times 5 is 23.5. A heal rounds it down,
        // while DamageAndDeathTest shows a hit rounding 23.5 up to 24.
        assertEquals(23.0, v.TargetHP); // floor(4.7 x 5)
        assertTrue(played(p, "heal") > 0);
        p.heal(100);
        TestHost.ticks(1);
        // A heal past max health stops at 30.
        assertEquals(30.0, v.TargetHP);

        // Once a kill has zeroed the target, a heal leaves it at 0.
        ServerPlayer k = TestHost.join("Dying");
        k.hurt(k.damageSources().genericKill(), 1);
        k.heal(1);
        TestHost.ticks(1);
        assertEquals(0.0, TestHost.vars(k).TargetHP);
    }
}
