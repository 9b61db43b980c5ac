/*
 * Covers what hits do to the counters and how deaths play out. A hit sets TargetHP at once and
 * plays hurt. A hit that would kill holds health at 0.1, plays critical and posts a chat message.
 * Kill damage and falling out of the world zero both counters at once, set DeathTriggered and the
 * persistent EarthboundDeath flag, and play die. Further tests cover HUD shake strength, the death
 * forced when the counter rolls to 0, a totem that interrupts that death, and Bogged hits that
 * confuse. savedByTotem() sets up the totem case that two tests share.
 */
package io.github.elrovel.earthboundmod.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.elrovel.earthboundmod.TestHost;
import io.github.elrovel.earthboundmod.effects.ModEffects;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class DamageAndDeathTest {
    private static boolean played(ServerPlayer p, String sound) {
        return p.level().playedSounds.stream().anyMatch(s -> s.startsWith("earthboundmod:" + sound + " "));
    }

    /** A mortal hit, then the counter rolls to 0 and the forced death meets the totem in the off hand. */
    private static ServerPlayer savedByTotem(String name) {
        // The totem stack emptying is the sign that it was used. The loop waits up to 100 ticks
        // for the counter to roll down and the death to be forced.
        ServerPlayer p = TestHost.join(name);
        ItemStack totem = new ItemStack(Items.TOTEM_OF_UNDYING);
        p.setItemInHand(InteractionHand.OFF_HAND, totem);
        p.hurt(p.damageSources().generic(), 100);
        for (int i = 0; i < 100 && !totem.isEmpty(); i++)
            TestHost.ticks(1);
        assertTrue(totem.isEmpty());
        return p;
    }

    @Test
    void hitsSetTheTargetAMortalHitIsHeldAndAKillZeroesTheCounters() {
        ServerPlayer p = TestHost.join("Hurt");
        var v = TestHost.vars(p);
        p.level().playedSounds.clear();
        p.hurt(p.damageSources().generic(), 1.3F);
        assertEquals(24.0, v.TargetHP); // ceil(4.7 x 5)
        assertTrue(played(p, "hurt"));
        // Ten damage would kill from 4.7 health, so health is held at 0.1.
        p.hurt(p.damageSources().generic(), 10);
        assertEquals(0.1F, p.getHealth());
        assertTrue(played(p, "critical"));
        assertEquals("[chat] " + Component.translatable("message.earthboundmod.critical_damage", "Hurt").getString(),
                p.shownMessages.get(p.shownMessages.size() - 1));

        ServerPlayer k = TestHost.join("Killed");
        var kv = TestHost.vars(k);
        // Kill damage bypasses the roll, so both counters read 0 straight away.
        k.hurt(k.damageSources().genericKill(), 1);
        assertEquals(0.0, kv.TargetHP);
        assertEquals(0.0, kv.DisplayedHP);
        assertTrue(kv.DeathTriggered && k.getPersistentData().getBoolean("EarthboundDeath") && played(k, "die"));

        ServerPlayer o = TestHost.join("Void");
        var ov = TestHost.vars(o);
        o.level().playedSounds.clear();
        o.hurt(o.damageSources().fellOutOfWorld(), 4);
        assertEquals(0.0, ov.TargetHP);
        assertEquals(0.0, ov.DisplayedHP);
        assertTrue(ov.DeathTriggered && o.getPersistentData().getBoolean("EarthboundDeath") && played(o, "die"));

        ServerPlayer b = TestHost.join("Bitten");
        // In peaceful, a zombie's hit gives no confusion, while a bogged's gives 160 ticks of it.
        b.level().setDifficulty(Difficulty.PEACEFUL);
        EntityType.ZOMBIE.create(b.level()).doHurtTarget(b);
        assertFalse(b.hasEffect(ModEffects.MUSHROOM_CONFUSION));
        EntityType.BOGGED.create(b.level()).doHurtTarget(b);
        assertEquals(160, b.getEffect(ModEffects.MUSHROOM_CONFUSION).getDuration());
    }

    @Test
    void aHitOfFortyPercentShakesHarder() {
        ServerPlayer p = TestHost.join("Shaken");
        var v = TestHost.vars(p);
        // 2.4 is 40% of the 6 max health and gives 20 ticks at strength 6. The 2.3 that follows is
        // below 40% of max, though above 40% of the 3.6 left, and gives 10 ticks at 3, so the
        // threshold is measured against max health.
        p.hurt(p.damageSources().generic(), 2.4F);
        assertEquals(20, v.hudShakeTicks);
        assertEquals(6.0, v.hudShakeStrength);
        p.hurt(p.damageSources().generic(), 2.3F);
        assertEquals(10, v.hudShakeTicks);
        assertEquals(3.0, v.hudShakeStrength);
    }

    @Test
    void theCounterReachingZeroKillsWithoutWearingTheArmour() {
        ServerPlayer p = TestHost.join("Armoured");
        p.setPos(5, 0, 0); // its own spot, to tell its sounds from the other tests' players'
        ItemStack chest = new ItemStack(Items.IRON_CHESTPLATE);
        p.setItemSlot(EquipmentSlot.CHEST, chest);
        // The mortal hit wears the chestplate. The death forced 60 ticks later plays die at the
        // player's own spot and adds no wear.
        p.hurt(p.damageSources().generic(), 100);
        p.level().playedSounds.clear();
        int worn = chest.getDamageValue();
        assertTrue(p.isAlive() && worn > 0);
        TestHost.ticks(60);
        assertTrue(p.isDeadOrDying() && p.level().playedSounds.contains("earthboundmod:die at 5.5 0.5 0.5"));
        assertEquals(worn, chest.getDamageValue());
    }

    @Test
    void aTotemSavesAndItsEffectsAreReplaced() {
        ServerPlayer p = savedByTotem("Saved");
        assertTrue(p.isAlive());
        // The totem keeps the player alive and clears DeathTriggered. A tick later the
        // regeneration is amplifier 1 for 100 ticks, with no absorption, and the player survives
        // 40 ticks more.
        assertFalse(TestHost.vars(p).DeathTriggered);
        TestHost.ticks(1);
        MobEffectInstance regen = p.getEffect(MobEffects.REGENERATION);
        assertEquals(1, regen.getAmplifier());
        assertEquals(100, regen.getDuration());
        assertFalse(p.hasEffect(MobEffects.ABSORPTION));
        TestHost.ticks(40);
        assertTrue(p.isAlive());
    }

    @Test
    void aDeathZeroesTheCountersAndSyncsThem() {
        ServerPlayer p = savedByTotem("Twice");
        p.level().playedSounds.clear();
        p.hurt(p.damageSources().generic(), 100); // the counter already shows 0: held for the death on the next tick
        assertTrue(p.isAlive() && TestHost.vars(p).DeathTriggered && p.getPersistentData().getBoolean("EarthboundDeath") && played(p, "die"));
        TestHost.ticks(1);
        assertTrue(p.isDeadOrDying());
        // Both the server copy and the client player's copy read 0 for both counters.
        for (var v : List.of(TestHost.vars(p), TestHost.vars((Player) p.connection.getClientPlayer()))) {
            assertEquals(0.0, v.TargetHP);
            assertEquals(0.0, v.DisplayedHP);
        }
    }
}
