/*
 * Registers the mushroom confusion mob effect under the earthboundmod namespace through a deferred
 * register; EFFECTS must be attached to the mod event bus for MUSHROOM_CONFUSION to resolve.
 */
package io.github.elrovel.earthboundmod.effects;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "earthboundmod");

    public static final DeferredHolder<MobEffect, MobEffect> MUSHROOM_CONFUSION =
            EFFECTS.register("mushroom_confusion", MushroomConfusionEffect::new);
}
