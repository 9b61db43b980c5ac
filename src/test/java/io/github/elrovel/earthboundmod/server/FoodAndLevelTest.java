/*
 * Covers food and level-ups. eat() drops the player to 1 health, uses an item for 32 ticks and
 * returns the health gained. Checked: the heal or PP each item grants, the eat_drink sound, each
 * level granted once, and the cap at 99. Max health and MaxPP are raised first so no heal or PP
 * gain hits a cap.
 */
package io.github.elrovel.earthboundmod.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.elrovel.earthboundmod.TestHost;
import io.github.elrovel.earthboundmod.init.EarthboundRegistry;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class FoodAndLevelTest {
    /** Hurt to 1 health, then eat or drink the item to the end; returns the health gained. */
    private static float eat(ServerPlayer p, Item item) {
        p.hurt(p.damageSources().generic(), p.getHealth() - 1);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        p.startUsingItem(InteractionHand.MAIN_HAND);
        TestHost.ticks(32);
        return p.getHealth() - 1;
    }

    @Test
    void eachFoodHealsOrRestoresPpWithTheEatSound() {
        ServerPlayer p = TestHost.join("Eater");
        var v = TestHost.vars(p);
        p.getAttribute(Attributes.MAX_HEALTH).setBaseValue(40);
        v.MaxPP = 100;
        v.TargetPP = 0;
        // Bread heals 3.6 and the steak sandwich 16. The golden apple heals 8 and keeps its health
        // boost.
        assertEquals(3.6F, eat(p, Items.BREAD), 1e-5);
        assertEquals(16F, eat(p, EarthboundRegistry.STEAKSAND.get()), 1e-5);
        assertEquals(8F, eat(p, Items.GOLDEN_APPLE), 1e-5);
        assertTrue(p.hasEffect(MobEffects.HEALTH_BOOST));
        assertEquals(9F, eat(p, Items.GOLDEN_CARROT), 1e-5); // floor((6 + 14.4 x 0.3) x 0.9)
        // Pumpkin pie gives 20 PP and no heal. A potion adds 1, to 21. A honey bottle fills to the
        // 100 MaxPP. Seven items give seven eat_drink sounds.
        assertEquals(0F, eat(p, Items.PUMPKIN_PIE)); // PP, and no heal
        assertEquals(20.0, v.TargetPP);
        eat(p, Items.POTION);
        assertEquals(21.0, v.TargetPP);
        eat(p, Items.HONEY_BOTTLE);
        assertEquals(100.0, v.TargetPP);
        assertEquals(7, p.level().playedSounds.stream().filter(s -> s.startsWith("earthboundmod:eat_drink ")).count());
    }

    @Test
    void eachLevelIsGrantedOnceAndNinetyNinePinsTheLevel() {
        ServerPlayer p = TestHost.join("Climber");
        var v = TestHost.vars(p);
        // Gaining vanilla level 1 sets CustomLevel to 2. Max health rises by a roll of 4 to 6 over
        // 5, which is 0.8 to 1.2, and MaxPP by 1 to 3 from 10.
        p.giveExperienceLevels(1);
        assertEquals(2, v.CustomLevel);
        assertEquals(1.0, p.getMaxHealth() - 6, 0.21); // a roll of 4-6, over 5
        assertEquals(2, v.MaxPP - 10, 1);
        p.giveExperienceLevels(2);
        float hp = p.getMaxHealth();
        int pp = v.MaxPP;
        p.giveExperienceLevels(1); // level 5: 15-19 over 5, and 4-6 PP
        assertEquals(3.4, p.getMaxHealth() - hp, 0.41);
        assertEquals(5, v.MaxPP - pp, 1);
        // A level-up also refills both targets: PP to MaxPP and HP to max health times 5.
        assertEquals(v.MaxPP, v.TargetPP);
        assertEquals(p.getMaxHealth() * 5, v.TargetHP, 1e-4);
        // From level 4, 94 more levels give vanilla level 98 and a CustomLevel of 99.
        p.giveExperienceLevels(94);
        assertEquals(98, p.experienceLevel);
        assertEquals(99, v.CustomLevel);
    }
}
