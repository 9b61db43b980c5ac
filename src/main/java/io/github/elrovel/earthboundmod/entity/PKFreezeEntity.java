/*
 * Frost projectile whose behaviour scales with a PSI grade string: beta and gamma home on the
 * nearest eligible target, and each grade sets its own slowness strength, trail and burst
 * particles. Each server tick it steers, moves itself by its delta movement, spawns trail
 * particles, then checks a tight box for hits, applying slowness and freeze damage. A non-piercing
 * shot is discarded on its first hit, a piercing one survives hits until past tick 20, and every
 * shot ends past tick 40. Damage, piercing, strong effect and grade are saved and restored with
 * the entity.
 */
package io.github.elrovel.earthboundmod.entity;

import io.github.elrovel.earthboundmod.init.EarthboundRegistry;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PKFreezeEntity extends Projectile {

    /**
     * Excluded from hits and targeting, used for ally and line-of-sight checks, and credited as
     * attacker; null when built with the level-only constructor.
     */
    private LivingEntity caster;
    /**
     * Normalized launch direction, zero until the caster constructor sets it.
     */
    private Vec3 direction = Vec3.ZERO;
    private float damage = 0f;
    private boolean piercing = false;
    private boolean strongEffect = false;
    private String psiGrade = "alpha"; // Default grade
    private boolean hasRedirected = false;
    /**
     * Current homing target for beta and gamma, re-chosen whenever it is null, dead, over 16
     * blocks away, or out of the caster's sight.
     */
    private LivingEntity lockedTarget;


    public PKFreezeEntity(EntityType<? extends PKFreezeEntity> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
    }

    public PKFreezeEntity(EntityType<? extends PKFreezeEntity> type, LivingEntity caster, Vec3 direction, Level level, String psiGrade) {
        this(type, level);
        this.caster = caster;
        this.direction = direction.normalize();
        this.psiGrade = psiGrade;
        this.setNoGravity(true);

        this.setDeltaMovement(this.direction.scale(0.5));
        // Uses the parameter, not the normalized field, so the spawn offset scales with the
        // direction's length; a unit vector starts the shot one block out horizontally at eye
        // height.
        this.setPos(caster.getX() + direction.x, caster.getEyeY(), caster.getZ() + direction.z);
    }

    @Override
    public void tick() {
        super.tick();

        if (!this.level().isClientSide) {
            // Alpha, omega and any other grade fly straight; only beta and gamma home.
            if (psiGrade.equals("beta") || psiGrade.equals("gamma")) {
                // Searching again on every tick the lock is lost lets the shot switch targets
                // mid-flight; if nothing qualifies it keeps its current heading.
                if (lockedTarget == null || !lockedTarget.isAlive() || lockedTarget.distanceTo(this) > 16.0F ||
                        (caster != null && !caster.hasLineOfSight(lockedTarget))) {
                    lockedTarget = findNearestTarget();
                }

                // Steer toward the locked target
                if (lockedTarget != null) {
                    // Aims at the target's mid-height rather than its feet.
                    Vec3 toTarget = lockedTarget.position().add(0, lockedTarget.getBbHeight() * 0.5, 0)
                            .subtract(this.position()).normalize();
                    // Steering blends the heading toward the target by this fraction per tick:
                    // from heading (1, 0, 0) with the target along (0, 0, 1), gamma gives (0.88,
                    // 0, 0.12) before normalizing, a turn of about 7.8 degrees, while beta's 0.05
                    // turns about 3 degrees.
                    double adjustStrength = psiGrade.equals("beta") ? 0.05 : 0.12;
                    Vec3 current = this.getDeltaMovement().normalize();
                    Vec3 blended = current.lerp(toTarget, adjustStrength).normalize();
                    // Only the direction changes; the speed, 0.5 from the caster constructor, is
                    // kept.
                    double speed = this.getDeltaMovement().length();
                    this.setDeltaMovement(blended.scale(speed));
                }
            }

            // The position advances here by the delta movement, after any steering done this tick.
            this.move(MoverType.SELF, this.getDeltaMovement());
            spawnFlyingParticles();

            boolean hasHit = false;
            // A 0.4-block inflation, so only entities the shot nearly touches count as hits.
            for (LivingEntity target : this.level().getEntitiesOfClass(LivingEntity.class,
                    this.getBoundingBox().inflate(0.4D))) {
                // Skips the caster and its allies; with no caster, every living entity can be hit.
                if (target == caster || (caster != null && target.isAlliedTo(caster))) continue;
                // Immune types get no effect or damage, but still trigger hit particles, count as
                // a hit and stop a non-piercing shot.
                applyFreezeEffect(target);
                spawnHitParticles();
                hasHit = true;

                if (!piercing) {
                    this.discard();
                    break;
                }
            }

            // hasHit covers only this tick, so a piercing shot ends on the first tick after 20 in
            // which it hits something, or at the 40-tick cap.
            if (piercing && hasHit && tickCount > 20) {
                this.discard();
            }

            // Hard lifetime cap at 41 ticks, roughly two seconds.
            if (this.tickCount > 40) {
                this.discard();
            }
        }
    }

    /**
     * Returns the closest living entity in a box grown by 12 blocks, excluding the caster and,
     * when a caster exists, its allies and anything it cannot see; null if none qualifies.
     */
    private LivingEntity findNearestTarget() {
        double radius = 12.0D;
        return this.level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(radius))
                .stream()
                .filter(e -> !e.equals(caster))
                .filter(e -> caster == null || (!e.isAlliedTo(caster) && caster.hasLineOfSight(e)))
                .min((a, b) -> Double.compare(a.distanceTo(this), b.distanceTo(this)))
                .orElse(null);
    }

    private void applyFreezeEffect(LivingEntity target) {
        // Strays, snow golems and polar bears are untouched: no slowness, damage or sound.
        if (target.getType() == EntityType.STRAY ||
                target.getType() == EntityType.SNOW_GOLEM ||
                target.getType() == EntityType.POLAR_BEAR) {
            return;
        }

        // Apply vanilla slow effect based on grade
        int duration = switch (psiGrade) {
            case "alpha" -> 100;
            case "beta" -> 200;
            case "gamma" -> 300;
            case "omega" -> 400;
            default -> 100;
        };
        // An unrecognised grade falls back to the alpha duration and amplifier.
        int amplifier = switch (psiGrade) {
            case "alpha" -> 0;
            case "beta" -> 2;
            case "gamma" -> 3;
            case "omega" -> 4;
            default -> 0;
        };
        // Amplifier 0 is Slowness I, so beta gives Slowness III for 200 ticks, ten seconds.
        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, duration, amplifier));

        // Apply actual freeze damage
        Holder<DamageType> freezeType = this.level().registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE)
                .getHolder(ResourceLocation.fromNamespaceAndPath("minecraft", "freeze"))
                .orElseThrow();

        // The projectile is the direct source and the caster the attacker, which may be null.
        DamageSource freezeDamage = new DamageSource(freezeType, this, caster);
        // Damage is zero unless setDamage was called, so an unset shot only slows.
        target.hurt(freezeDamage, damage);

        if (this.level() instanceof ServerLevel serverLevel) {
            // Played at the target's position for all nearby players.
            serverLevel.playSound(null, target.getX(), target.getY(), target.getZ(),
                    EarthboundRegistry.FREEZE_HIT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    private void spawnFlyingParticles() {
        if (this.level() instanceof ServerLevel serverLevel) {
            RandomSource random = serverLevel.getRandom();
            // Trail density per tick grows with grade; an unrecognised grade gets 2, not alpha's
            // 1.
            int particleCount = switch (psiGrade) {
                case "alpha" -> 1;
                case "beta" -> 2;
                case "gamma" -> 4;
                case "omega" -> 6;
                default -> 2;
            };

            // RGB components in the 0 to 1 range used by dust particles; darker blues mark higher
            // grades.
            Vec3 baseColor = switch (psiGrade) {
                case "alpha" -> new Vec3(0.6, 0.9, 1.0); // Light blue
                case "beta" -> new Vec3(0.4, 0.7, 1.0); // Pale Blue
                case "gamma" -> new Vec3(0.2, 0.5, 1.0); // Neon blue
                case "omega" -> new Vec3(0.1, 0.3, 1.0); // Sapphire blue
                default -> new Vec3(0.5, 0.8, 1.0);
            };

            for (int i = 0; i < particleCount; i++) {
                double dx = (random.nextDouble() - 0.5) * 0.2;
                double dy = (random.nextDouble() - 0.5) * 0.2;
                double dz = (random.nextDouble() - 0.5) * 0.2;
                // One dust particle of size 1.0 per call, jittered by the random offsets.
                serverLevel.sendParticles(new DustParticleOptions(baseColor.toVector3f(), 1.0F), getX(), getY(), getZ(), 1, dx, dy, dz, 0.01);
            }
        }
    }

    private void spawnHitParticles() {
        if (this.level() instanceof ServerLevel serverLevel) {
            RandomSource random = serverLevel.getRandom();
            // Burst size per hit, from 10 for alpha to 60 for omega, and 15 for any other grade.
            int particleCount = switch (psiGrade) {
                case "alpha" -> 10;
                case "beta" -> 20;
                case "gamma" -> 35;
                case "omega" -> 60;
                default -> 15;
            };

            Vec3 baseColor = switch (psiGrade) {
                case "alpha" -> new Vec3(0.6, 0.9, 1.0); // Light blue
                case "beta" -> new Vec3(0.4, 0.7, 1.0); // Pale Blue
                case "gamma" -> new Vec3(0.2, 0.5, 1.0); // Neon blue
                case "omega" -> new Vec3(0.1, 0.3, 1.0); // Sapphire blue
                default -> new Vec3(0.5, 0.8, 1.0);
            };

            for (int i = 0; i < particleCount; i++) {
                double dx = (random.nextDouble() - 0.5) * 0.5;
                // The vertical offset is never negative and the origin sits half a block up, so
                // the burst rises around the hit.
                double dy = random.nextDouble() * 0.5;
                double dz = (random.nextDouble() - 0.5) * 0.5;
                serverLevel.sendParticles(new DustParticleOptions(baseColor.toVector3f(), 1.0F), getX(), getY() + 0.5, getZ(), 1, dx, dy, dz, 0.05);
            }
        }
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setPiercing(boolean piercing) {
        this.piercing = piercing;
    }

    public void setStrongEffect(boolean strongEffect) {
        this.strongEffect = strongEffect;
    }

    /**
     * Grades are matched case-sensitively against lower-case names; any other string falls through
     * to the default branches and disables homing.
     */
    public void setPsiGrade(String grade) {
        this.psiGrade = grade;
    }

    public boolean isStrongEffect() {
        return this.strongEffect;
    }

    public ItemStack getRenderStack() {
        return new ItemStack(EarthboundRegistry.PK_FREEZE_ITEM.get());
    }

    /**
     * No synced fields; the grade and flags live only on the server.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        this.damage = tag.getFloat("Damage");
        this.piercing = tag.getBoolean("Piercing");
        this.strongEffect = tag.getBoolean("StrongEffect");
        // A missing key yields a grade matching no named case, so the default branches apply.
        this.psiGrade = tag.getString("PsiGrade");
        this.hasRedirected = tag.getBoolean("HasRedirected");
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Damage", this.damage);
        tag.putBoolean("Piercing", this.piercing);
        tag.putBoolean("StrongEffect", this.strongEffect);
        tag.putString("PsiGrade", this.psiGrade);
        tag.putBoolean("HasRedirected", this.hasRedirected);
    }
}
