/*
 * Keeps the drum's target in step with vanilla damage on the server. After each hit it records the
 * damage source, may apply the mod's confusion effect, and sets TargetHP to ceil(health × 5). When
 * vanilla health reaches zero while the drum still shows HP, the player is held at 0.1 health as a
 * critical hit, so the roll in RollHPProcedure decides the death. A kill command or out-of-world
 * damage zeroes the drum at once instead. On login, a player whose drum was left at zero is killed
 * outright.
 */
package io.github.elrovel.earthboundmod.procedures;

import io.github.elrovel.earthboundmod.effects.ModEffects;
import io.github.elrovel.earthboundmod.network.EarthboundModVariables;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "earthboundmod")
public class UpdateHPProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(LivingDamageEvent.Post event) {
	    // Ensure we're working with a Player on the Server side
	    if (!(event.getEntity() instanceof Player player) || player.level().isClientSide()) {
	        return;
	    }

	    // Ignore 0 damage hits
	    if (event.getNewDamage() <= 0) return;

	    // Retrieve custom player data
	    var vars = player.getData(EarthboundModVariables.PLAYER_VARIABLES);
	    if (vars == null) return;

	    // Track the last damage source for death logic
	    vars.LastDamageSource = event.getSource();

	    // For example, "genericKill" for the kill command and "outOfWorld" for falling into the
	    // void.
	    String damageId = event.getSource().type().msgId();

	    // --- Mushroom Confusion Logic ---
	    Entity attacker = event.getSource().getEntity();

	    // 1. Check for "Bogged"
	    if (attacker != null && attacker.getType().toString().contains("bogged")) {
	        player.addEffect(new MobEffectInstance(ModEffects.MUSHROOM_CONFUSION, 160, 0));
	    }

	    // 2. Check for "Zombie" (Rare chance based on difficulty)
	    if (attacker != null && attacker.getType() == EntityType.ZOMBIE) {
	        // The effect holder is checked to be bound before the chance roll uses it.
	        if (ModEffects.MUSHROOM_CONFUSION.isBound()) {
	            Difficulty difficulty = player.level().getDifficulty();
	            float chance = switch (difficulty) {
	                case PEACEFUL -> 0.0f;
	                case EASY -> 0.01f; // 1%
	                case NORMAL -> 0.025f; // 2.5%
	                case HARD -> 0.05f; // 5%
	            };

	            // nextFloat is in [0, 1), so Peaceful's 0 chance never passes.
	            if (player.level().random.nextFloat() < chance) {
	                // Apply Confusion (3 seconds)
	                player.addEffect(new MobEffectInstance(ModEffects.MUSHROOM_CONFUSION, 60, 0));
	                System.out.println("[CONFUSION] ゾンビ攻撃による混乱付与（難易度: " + difficulty + "）");
	            }
	        }
	    }
	    // --------------------------------

	    // Execute main HP transfer/drum logic
	    if (!"genericKill".equals(damageId) && !"outOfWorld".equals(damageId)) {
	        execute(event, player.level(), player.getX(), player.getY(), player.getZ(), player);
	    } else {
	        // Direct kill for kill-command or out-of-world damage
	        vars.TargetHP = 0.0;
	        vars.DisplayedHP = 0.0;
	        vars.DeathTriggered = true;
	        player.getPersistentData().putBoolean("EarthboundDeath", true);
	        vars.syncPlayerVariables(player);

	        playSound(player.level(), player.getX(), player.getY(), player.getZ(), "earthboundmod:die");
	    }
	}

	@SubscribeEvent
	public static void onPlayerLoggedInForceDeath(PlayerEvent.PlayerLoggedInEvent event) {
	    if (!(event.getEntity() instanceof ServerPlayer player)) return;

	    var vars = player.getData(EarthboundModVariables.PLAYER_VARIABLES);
	    // Players whose HP was never initialized are skipped.
	    if (vars == null || !vars.hasInitializedHP) return;

	    boolean isActuallyDead = player.getHealth() <= 0.0F;
	    // Math.round treats 0.4 as zero and 0.5 as one.
	    boolean isDisplayedZero = Math.round(vars.DisplayedHP) <= 0;
	    boolean isTargetZero = Math.round(vars.TargetHP) <= 0;

	    // Marker check: If death was already processed, ignore.
	    if (player.getPersistentData().getBoolean("EarthboundDeath")) return;

	    // Covers logging in with the drum at zero but vanilla health above zero. Math.round treats
	    // 0.4 as zero, so the drum is set to zero: a drum above zero would hold the hit below as
	    // a critical one.
	    if (isTargetZero && isDisplayedZero && !vars.DeathTriggered) {
	        // A player who is already dead needs no forced kill.
	        if (isActuallyDead) return;

	        vars.DisplayedHP = 0.0;
	        vars.DeathTriggered = true;
	        player.getPersistentData().putBoolean("EarthboundDeath", true);
	        vars.syncPlayerVariables(player);

	        // Falls back to generic damage when no source was recorded this session.
	        DamageSource source = (vars.LastDamageSource != null) ? vars.LastDamageSource : player.damageSources().generic();

	        player.setHealth(0.1f);
	        player.setInvulnerable(false);
	        player.hurt(source, player.getMaxHealth() * 10.0f);
	    }
	}
	
	/**
	 * Entry point for callers without an event; it delegates to the private overload with a null
	 * event.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
	    execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
	    if (!(entity instanceof Player player) || player.level().isClientSide()) {
	        return;
	    }

	    var vars = player.getData(EarthboundModVariables.PLAYER_VARIABLES);
	    if (vars == null) return;

	    float currentHealth = player.getHealth();
	    // Converts the drum back to vanilla health units, so the hurt check compares like with
	    // like. Example: DisplayedHP 30 gives 6.0; a hit leaving 4.5 health sets TargetHP =
	    // ceil(22.5) = 23 and plays the hurt sound because 4.5 < 6.0.
	    double previousHP = vars.DisplayedHP / 5.0;

	    // Set TargetHP based on actual health * 5
	    vars.TargetHP = Math.ceil(currentHealth * 5.0F);
	    vars.syncPlayerVariables(player);

	    // Play hurt sound if health decreased
	    if (currentHealth < previousHP) {
	        playSound(world, x, y, z, "earthboundmod:hurt");
	    }

	    // Health reached zero: critical hit while the drum still shows HP, otherwise death
	    if (currentHealth <= 0.0F) {
	        // TargetHP is ceil(0) = 0 here. At 0.1 health RollHPProcedure never recomputes the
	        // target, so the drum rolls on to zero and handleDeath then kills. A later hit at 0.1
	        // health gives a target of ceil(0.5) = 1 instead.
	        if (vars.TargetHP <= 0 && vars.DisplayedHP > 0) {
	            // Keep player alive for the Drum animation
	            player.setHealth(0.1f); 
	            vars.needsIntegerRecovery = true;
	            
	            playSound(world, x, y, z, "earthboundmod:critical");
	            
	            Component message = Component.translatable("message.earthboundmod.critical_damage", player.getName().getString());
	            if (player instanceof ServerPlayer serverPlayer) {
	                serverPlayer.sendSystemMessage(message);
	            }
	            System.out.println("[CRITICAL] " + message.getString());
	            vars.syncPlayerVariables(player);
	            
	        } else if (vars.DisplayedHP <= 0 && !vars.DeathTriggered) {
	            // Full Death Trigger
	            vars.DeathTriggered = true;
	            player.getPersistentData().putBoolean("EarthboundDeath", true);
	            player.setHealth(0.1f);
	            playSound(world, x, y, z, "earthboundmod:die");
	            vars.syncPlayerVariables(player);
	        }
	    }
	}

	/**
	 * Resolves a sound id string through the registry. It returns silently for a non-Level world
	 * or an unparseable id, logs an unregistered id, and plays only on the server with no excluded
	 * player, so nearby players hear it.
	 */
	private static void playSound(LevelAccessor world, double x, double y, double z, String soundKey) {
		if (!(world instanceof Level level))
			return;

		ResourceLocation soundID = ResourceLocation.tryParse(soundKey);
		if (soundID == null)
			return;

		Optional<SoundEvent> optionalSound = BuiltInRegistries.SOUND_EVENT.getOptional(soundID);
		if (optionalSound.isEmpty()) {
			System.out.println("[UpdateHPProcedure] Sound event '" + soundKey + "' not found in registry.");
			return;
		}

		SoundEvent soundEvent = optionalSound.get();

		if (!level.isClientSide()) {
			level.playSound(null, BlockPos.containing(x, y, z), soundEvent, SoundSource.PLAYERS, 1.0F, 1.0F);
		}
	}
}
