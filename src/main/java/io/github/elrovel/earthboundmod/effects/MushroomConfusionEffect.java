/*
 * Defines mushroom confusion as a harmful, purple effect that reports an effect tick whenever its
 * remaining duration is positive.
 */
package io.github.elrovel.earthboundmod.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

class MushroomConfusionEffect extends MobEffect {

    public MushroomConfusionEffect() {
        super(MobEffectCategory.HARMFUL, 0xAA00FF); // Purple color
    }

    public boolean isDurationEffectTick(int duration, int amplifier) {
        return duration > 0;
    }
}
