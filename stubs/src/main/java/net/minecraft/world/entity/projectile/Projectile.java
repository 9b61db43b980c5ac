// Part of the stand-in for Minecraft/NeoForge: a projectile with an owner; a hit posts ProjectileImpactEvent before the projectile's own hit.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) { ownerUUID = owner == null ? null : owner.getUUID(); }

    public Entity getOwner() {
        if (ownerUUID == null)
            return null;
        return level().getEntities().stream().filter(e -> e.getUUID().equals(ownerUUID)).findFirst().orElse(null);
    }

    /** What the next step meets: a living entity other than the owner, else a solid block, else nothing. */
    protected HitResult findHit() {
        Vec3 next = position().add(getDeltaMovement());
        // Any living entity near the projectile counts, not only one on its path, and the owner is
        // never hit; Minecraft traces the path and allows it once clear of the owner.
        for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(getDeltaMovement().length())))
            if (target != getOwner() && target.isAlive())
                return new EntityHitResult(target);
        BlockPos pos = BlockPos.containing(next.x, next.y, next.z);
        return level().isSolid(pos) ? new BlockHitResult(next, pos) : null;
    }

    protected void hit(HitResult result) {
        if (!NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(this, result)).isCanceled())
            onHit(result);
    }

    protected void onHit(HitResult result) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }
}
