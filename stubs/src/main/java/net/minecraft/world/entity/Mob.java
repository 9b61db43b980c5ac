// Part of the stand-in for Minecraft/NeoForge: a plain mob of any vanilla kind (zombie, bogged, stray, horse...); its type tells which.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /** A melee hit of 3 on the target. */
    public boolean doHurtTarget(Entity target) {
        return target.hurt(damageSources().mobAttack(this), 3.0F);
    }
}
