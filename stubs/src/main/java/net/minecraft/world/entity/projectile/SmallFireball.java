// Part of the stand-in for Minecraft/NeoForge: a blaze's small fireball: burns what it hits, or sets fire on the block it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SmallFireball extends AbstractHurtingProjectile {
    public SmallFireball(EntityType<? extends SmallFireball> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    public SmallFireball(Level level, LivingEntity owner, Vec3 movement) {
        this(EntityType.SMALL_FIREBALL, level);
        setOwner(owner);
        setPos(owner.getX(), owner.getEyeY(), owner.getZ());
        setDeltaMovement(movement);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult entityHit) {
            entityHit.getEntity().setRemainingFireTicks(100);
            entityHit.getEntity().hurt(damageSources().fireball(this, getOwner()), 5.0F);
        } else if (result instanceof BlockHitResult blockHit) {
            // Fire always goes above the hit block, whatever is there; Minecraft uses the hit
            // face, an empty spot and mob griefing.
            level().setBlock(blockHit.getBlockPos().above(), Blocks.FIRE);
        }
        discard();
    }
}
