/*
 * Takes over impacts of small fireballs and ignores every other projectile. A block hit cancels
 * the event and removes the fireball. A hit on a living entity sets it burning, deals damage read
 * from the fireball's persistent data, and knocks it back.
 */
package io.github.elrovel.earthboundmod.events;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

public class FireballImpactHandler {


    @SubscribeEvent
    public static void onFireballImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof SmallFireball fireball)) return;

        HitResult hit = event.getRayTraceResult();

        if (hit.getType() == HitResult.Type.BLOCK) {
            // Cancelling skips the fireball's normal block-hit behaviour, including setting fire
            // there, so the fireball is removed here.
            event.setCanceled(true);
            fireball.discard();
        } else if (hit.getType() == HitResult.Type.ENTITY && hit instanceof EntityHitResult entityHit) {
            Entity target = entityHit.getEntity();
            if (target instanceof LivingEntity living) {
                // getFloat gives 0 when the PsiDamage key is absent, so a fireball without that
                // tag deals no damage here.
                float damage = fireball.getPersistentData().getFloat("PsiDamage");
                Entity shooter = fireball.getOwner();
                // When the owner is a living entity, an indirect magic source credits it as the
                // attacker. Otherwise a plain magic source with no attacker is used.
                DamageSource source = (shooter instanceof LivingEntity attacker)
                        ? fireball.damageSources().indirectMagic(fireball, attacker)
                        : fireball.damageSources().magic();

                // 100 ticks is five seconds of burning at 20 ticks per second.
                living.setRemainingFireTicks(100);
                living.hurt(source, damage);

                // ✅ ノックバック（反対方向へ）
                Vec3 motion = fireball.getDeltaMovement().normalize();
                // knockback subtracts the direction it is given, so the negated horizontal motion
                // pushes the target along the fireball's path, with strength 2.0 before knockback
                // resistance.
                living.knockback(2.0, -motion.x, -motion.z);
            }
        }
    }

}
