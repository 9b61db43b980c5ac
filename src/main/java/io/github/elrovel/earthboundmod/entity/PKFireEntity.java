/*
 * Fireball projectile that, on the server, trails flame particles, hurts and ignites living
 * entities near it, and removes itself after its first hit unless piercing, or once older than 40
 * ticks. Damage, piercing and strong effect are set through the setters after construction, and
 * those three values are written to and read from save data.
 */
package io.github.elrovel.earthboundmod.entity;

import io.github.elrovel.earthboundmod.init.EarthboundRegistry;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PKFireEntity extends AbstractHurtingProjectile {

    /**
     * Excluded from hits and credited as the attacker in damage sources; null when built with the
     * level-only constructor.
     */
    private LivingEntity caster;
    /**
     * Zero until setDamage is called, so a fireball left at defaults deals no damage but still
     * sets targets on fire.
     */
    private float damage = 0f;
    private boolean piercing = false;
    private boolean strongEffect = false;

    public PKFireEntity(EntityType<? extends PKFireEntity> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
    }

    public PKFireEntity(EntityType<? extends PKFireEntity> type, LivingEntity caster, Vec3 direction, Level level) {
        this(type, level);
        this.caster = caster;
        this.setNoGravity(true);

        // Set motion and start position
        this.setDeltaMovement(direction.normalize().scale(0.5));
        // Spawns at the caster's eye height, offset by the raw direction's x and z, so a unit
        // direction (1, 0, 0) starts one block ahead along x; speed is 0.5 blocks per tick
        // whatever the direction's length.
        this.setPos(caster.getX() + direction.x, caster.getEyeY(), caster.getZ() + direction.z);
    }

    @Override
    public void tick() {
        super.tick();

        // Particles, hit detection and expiry run only on the server.
        if (!this.level().isClientSide) {
            spawnFlyingParticles();

            // Searches a box grown by one block on every side, so entities up to about a block
            // from the fireball's edge are hit.
            for (LivingEntity target : this.level().getEntitiesOfClass(LivingEntity.class,
                    this.getBoundingBox().inflate(1.0D))) {
                if (target == caster) continue;
                if (!piercing && target.isInvulnerable()) continue; // Skip invulnerable entities only if not piercing
                // A piercing fireball calls this for every overlapping entity on every tick it
                // overlaps them.
                applyFireEffect(target);
                if (!piercing) {
                    this.discard(); // Discard on first hit
                    break;
                }
            }

            // Lifetime cap: discarded on the 41st tick, about two seconds at 20 ticks per second,
            // even without a hit.
            if (this.tickCount > 40) {
                this.discard();
            }
        }
    }

    private void applyFireEffect(LivingEntity target) {
        // Resolves the vanilla fireball damage type on each hit; orElseThrow throws if the
        // registry lacks it.
        Holder<DamageType> fireType = this.level().registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE)
                .getHolder(ResourceLocation.fromNamespaceAndPath("minecraft", "fireball"))
                .orElseThrow();

        // The fireball is the direct source and the caster the attacker, so the hit is attributed
        // to the caster.
        DamageSource fireDamage = new DamageSource(fireType, this, caster);

        target.hurt(fireDamage, damage);
        // 80 ticks is four seconds of burning; this sets the remaining time rather than adding to
        // it.
        target.setRemainingFireTicks(80); // Light enemy on fire

        if (this.level() instanceof ServerLevel serverLevel) {
            // A null player sends the sound to every nearby player, the caster included.
            serverLevel.playSound(null, target.getX(), target.getY(), target.getZ(),
                    EarthboundRegistry.FIRE_HIT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    private void spawnFlyingParticles() {
        if (this.level() instanceof ServerLevel serverLevel) {
            RandomSource random = serverLevel.getRandom();
            // Strong effect doubles the trail from 3 to 6 particles per tick.
            int particleCount = strongEffect ? 6 : 3;
            for (int i = 0; i < particleCount; i++) {
                // Each offset lies in [-0.1, 0.1), a small random jitter around the fireball's
                // centre.
                double dx = (random.nextDouble() - 0.5) * 0.2;
                double dy = (random.nextDouble() - 0.5) * 0.2;
                double dz = (random.nextDouble() - 0.5) * 0.2;
                serverLevel.sendParticles(ParticleTypes.FLAME, getX(), getY(), getZ(), 1, dx, dy, dz, 0.01);
            }
        }
    }

    // Setters and getters for spell effects
    public void setDamage(float value) { this.damage = value; }
    public void setPiercing(boolean value) { this.piercing = value; }
    public void setStrongEffect(boolean value) { this.strongEffect = value; }
    public boolean isStrongEffect() { return this.strongEffect; }

    /**
     * Builds a fresh stack on each call so the fireball can be drawn as this item.
     */
    public ItemStack getRenderStack() {
        return new ItemStack(EarthboundRegistry.PK_FIREBALL_ITEM.get());
    }

    /**
     * No synced fields; damage, piercing and strong effect stay server-side.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        // Absent keys read as 0 or false, matching the field defaults.
        this.damage = tag.getFloat("Damage");
        this.piercing = tag.getBoolean("Piercing");
        this.strongEffect = tag.getBoolean("StrongEffect");
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Damage", this.damage);
        tag.putBoolean("Piercing", this.piercing);
        tag.putBoolean("StrongEffect", this.strongEffect);
    }
}
