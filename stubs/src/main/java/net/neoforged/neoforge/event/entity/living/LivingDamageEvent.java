// Part of the stand-in for Minecraft/NeoForge: damage events; Post comes after the health is lowered.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingDamageEvent extends LivingEvent {
    protected LivingDamageEvent(LivingEntity entity) {
        super(entity);
    }

    /**
     * Unlike NeoForge's, this Post keeps no original damage or reductions.
     */
    public static class Post extends LivingDamageEvent {
        private final DamageSource source;
        private final float newDamage;

        public Post(LivingEntity entity, DamageSource source, float newDamage) {
            super(entity);
            this.source = source;
            this.newDamage = newDamage;
        }

        public DamageSource getSource() { return source; }
        public float getNewDamage() { return newDamage; }
    }
}
