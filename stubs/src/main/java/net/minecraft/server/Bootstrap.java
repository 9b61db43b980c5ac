// Part of the stand-in for Minecraft/NeoForge: fills the vanilla registries before the mods load.
package net.minecraft.server;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;

public class Bootstrap {
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done)
            return;
        done = true;
        // Only loads these classes so that their static fields register, while the game's
        // bootstrap does far more.
        for (Object o : new Object[] {MobEffects.POISON, Attributes.MAX_HEALTH, Items.APPLE, EntityType.PLAYER,
                CreativeModeTabs.FOOD_AND_DRINKS, GameRules.RULE_NATURAL_REGENERATION})
            java.util.Objects.requireNonNull(o);
    }
}
