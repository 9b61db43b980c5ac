/*
 * Sends death messages to players and takes over how small fireballs land. When a player dies, or
 * a tamed animal whose owner is a loaded player, a translated message with the name is sent to
 * every server player in the dying entity's level. A small fireball that hits a block is removed
 * with no block effect. One that hits a living entity sets it on fire, deals the damage stored on
 * the fireball and pushes it along the fireball's path.
 */
package io.github.elrovel.earthboundmod.events;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class WorldEventHandlers {

    @SubscribeEvent
    public static void onEntityDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        Component message = null;

        // The player branch is checked first, so a player who is also some other type still gets
        // the player message.
        if (entity instanceof Player player) {
            message = Component.translatable("message.earthboundmod.player_death",
                    player.getName().getString());
        } else if (entity instanceof TamableAnimal pet && pet.getOwner() instanceof Player) {
            message = Component.translatable("message.earthboundmod.pet_death", pet.getName().getString());
        }

        if (message != null) {
            // Only players in the same level as the dying entity are told; players in other
            // dimensions get no message.
            for (Player p : entity.level().players()) {
                if (p instanceof ServerPlayer serverPlayer) {
                    serverPlayer.sendSystemMessage(message);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onFireballImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof SmallFireball fireball))
            return;

        HitResult hit = event.getRayTraceResult();

        if (hit.getType() == HitResult.Type.BLOCK) {
            // Cancelling a block hit skips the vanilla block impact, so these fireballs light no
            // fire on blocks; the fireball is removed, as that impact would have done.
            event.setCanceled(true);
            fireball.discard();
        } else if (hit.getType() == HitResult.Type.ENTITY) {
            if (hit instanceof EntityHitResult entityHit) {
                Entity target = entityHit.getEntity();
                if (target instanceof LivingEntity living) {
                    // Retrieve the PsiDamage stored on the fireball
                    float damage = fireball.getPersistentData().getFloat("PsiDamage");
                    Entity shooter = fireball.getOwner();
                    // With a living shooter the damage is counted as that shooter's magic attack;
                    // a shooter that is missing or not living leaves plain magic damage with no
                    // attacker.
                    DamageSource source = shooter instanceof LivingEntity attacker
                            ? fireball.damageSources().indirectMagic(fireball, attacker)
                            : fireball.damageSources().magic();

                    // Ignite target, deal PsiDamage, and knock it back along the
                    // fireball's path
                    living.setRemainingFireTicks(100);
                    living.hurt(source, damage);
                    Vec3 motion = fireball.getDeltaMovement().normalize();
                    // knockback moves the target against the direction it is given, so passing the
                    // negated motion pushes it along the fireball's flight: a fireball moving
                    // toward +x sends the target toward +x.
                    living.knockback(2.0, -motion.x, -motion.z);
                }
            }
        }
    }
}
