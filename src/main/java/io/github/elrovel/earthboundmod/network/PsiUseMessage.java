/*
 * Carries a PSI cast request, made of a key string and a PP cost, and applies it on the server.
 * handle checks the game rule, and consumePP deducts the cost. broadcastPsiUse and playPsiSound
 * then announce the cast, and the key selects one of fire, freeze, lifeup or healing. Each effect
 * method reads its tier from the key suffix and ends with spawnAttackEffect, a burst of coloured
 * dust around the target. Chat output goes through broadcastNearby, so only players within 16
 * blocks see it.
 */
package io.github.elrovel.earthboundmod.network;

import java.util.List;

import io.github.elrovel.earthboundmod.effects.ModEffects;
import io.github.elrovel.earthboundmod.entity.PKFireEntity;
import io.github.elrovel.earthboundmod.entity.PKFreezeEntity;
import io.github.elrovel.earthboundmod.init.EarthboundEntities;
import io.github.elrovel.earthboundmod.init.EarthboundRegistry;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PsiUseMessage(String psiKey, int ppCost) implements CustomPacketPayload {
	public static final Type<PsiUseMessage> TYPE = new Type<>(ResourceLocation.parse("earthboundmod:psi_use"));
	/**
	 * The codec writes the key as a UTF string and then the cost as a VarInt, and reads them back
	 * in that same order.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, PsiUseMessage> STREAM_CODEC = StreamCodec
			.of((buf, msg) -> {
				buf.writeUtf(msg.psiKey);
				buf.writeVarInt(msg.ppCost);
			}, buf -> new PsiUseMessage(buf.readUtf(), buf.readVarInt()));

	public Type<PsiUseMessage> type() {
		return TYPE;
	}

	public static void handle(PsiUseMessage msg, IPayloadContext ctx) {
		// enqueueWork defers the body to the main game thread because it changes level and player
		// state; the ServerPlayer cast relies on this payload being handled on the server side.
		ctx.enqueueWork(() -> {
			ServerPlayer player = (ServerPlayer) ctx.player();

			// The game rule is checked before any PP is spent, so a cast refused here costs
			// nothing.
			if (!player.level().getGameRules().getBoolean(EarthboundRegistry.CAN_USE_PSI)) {
				player.displayClientMessage(Component.translatable("earthbound.psi.disabled"), true);
				return;
			}

			var vars = player.getData(EarthboundModVariables.PLAYER_VARIABLES);
			String psi = msg.psiKey;
			int cost = msg.ppCost;

			// The cost comes from the client; no PSI costs less than 1, so a lower one is refused.
			if (cost < 1 || !consumePP(player, vars, cost)) {
				return;
			}
			// PP has already been taken at this point, so a key that matches no case below still
			// costs PP and is announced, then reported as unknown by the default branch.
			broadcastPsiUse(player, psi);
			playPsiSound(player);

			switch (psi) {
				case "pk_fire_alpha", "pk_fire_beta", "pk_fire_gamma", "pk_fire_omega" -> fire(player, psi);
				case "pk_freeze_alpha", "pk_freeze_beta", "pk_freeze_gamma", "pk_freeze_omega" ->
					freeze(player, psi);
				case "pk_lifeup_alpha", "pk_lifeup_beta", "pk_lifeup_gamma", "pk_lifeup_omega" -> lifeup(player, psi);
				case "pk_healing_alpha", "pk_healing_beta", "pk_healing_gamma", "pk_healing_omega" ->
					healing(player, psi);

				default -> broadcastNearby(player, Component.translatable("earthbound.psi.unknown", psi));
			}
		});
	}

	/**
	 * Creative players pass without any deduction. Otherwise the cost comes off TargetPP and the
	 * new value is synced; for example, TargetPP 20 with cost 8 leaves 12, while TargetPP 5 with
	 * cost 8 refuses the cast and tells nearby players. An equal TargetPP and cost passes, since
	 * only a strictly smaller value fails.
	 */
	private static boolean consumePP(ServerPlayer player, EarthboundModVariables.PlayerVariables vars, double cost) {
		if (player.isCreative()) {
			return true;
		}
		if (vars.TargetPP < cost) {
			Component msg = Component.translatable("earthbound.psi.pp.not_enough", player.getName());
			broadcastNearby(player, msg);
			return false;
		}
		vars.TargetPP -= cost;
		vars.syncPlayerVariables(player);
		return true;
	}

	private static void broadcastPsiUse(ServerPlayer caster, String psiKey) {
		Component psiName = Component.translatable("earthbound.psi.name." + psiKey);
		Component message = Component.translatable("earthbound.psi.cast", caster.getName(), psiName);
		broadcastNearby(caster, message);
	}

	private static void playPsiSound(ServerPlayer player) {
		player.level().playSound(null, player.blockPosition(),
				EarthboundRegistry.USE_PP.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
	}

	/**
	 * The filter keeps the source as well, because its distance to itself is 0, so the sender
	 * always sees its own messages.
	 */
	private static void broadcastNearby(ServerPlayer source, Component message) {
		source.level().players().stream()
				.filter(p -> p.distanceTo(source) <= 16.0)
				.forEach(p -> p.displayClientMessage(message, false));
	}

	private static void fire(ServerPlayer player, String psiKey) {
		ServerLevel level = (ServerLevel) player.level();
		Vec3 look = player.getLookAngle().normalize();

		// Alpha to gamma fire a single fireball whose damage grows with the tier; only alpha gets
		// the weak effect and only gamma pierces.
		if (!psiKey.equals("pk_fire_omega")) {
			PKFireEntity fireball = new PKFireEntity(
					EarthboundEntities.PK_FIRE, player, look, level);

			float dmg = switch (psiKey) {
				case "pk_fire_alpha" -> 8.0f;
				case "pk_fire_beta" -> 15.0f;
				case "pk_fire_gamma" -> 30.0f;
				default -> 0.0f;
			};
			fireball.setDamage(dmg);
			fireball.setStrongEffect(!psiKey.equals("pk_fire_alpha"));
			fireball.setPiercing(psiKey.equals("pk_fire_gamma"));

			// The fireball starts one block ahead of the player along the horizontal part of the
			// look direction, at eye height.
			fireball.setPos(player.getX() + look.x, player.getEyeY(), player.getZ() + look.z);
			level.addFreshEntity(fireball);
		} else {
			// Omega fans seven fireballs across yaw offsets from -0.45 to 0.45 radians in 0.15
			// steps, each with 40 damage, a strong effect and piercing.
			for (int i = -3; i <= 3; i++) {
				Vec3 rotated = look.yRot((float) (i * 0.15)).normalize();
				PKFireEntity fireball = new PKFireEntity(
						EarthboundEntities.PK_FIRE, player, rotated, level);
				fireball.setDamage(40.0f);
				fireball.setStrongEffect(true);
				fireball.setPiercing(true);
				fireball.setPos(player.getX() + rotated.x, player.getEyeY(), player.getZ() + rotated.z);
				level.addFreshEntity(fireball);
			}
		}

		level.playSound(null, player.getX(), player.getY(), player.getZ(),
				EarthboundRegistry.FIRE_CAST.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
		spawnAttackEffect(player, 1.0f, 0.4F, 0.0f);
	}

	private static void freeze(ServerPlayer player, String psiKey) {
		ServerLevel level = (ServerLevel) player.level();
		Vec3 look = player.getLookAngle().normalize();

		// Determine freeze grade
		String grade = switch (psiKey) {
			case "pk_freeze_alpha" -> "alpha";
			case "pk_freeze_beta" -> "beta";
			case "pk_freeze_gamma" -> "gamma";
			case "pk_freeze_omega" -> "omega";
			default -> "alpha";
		};

		// Unlike fire, no setPos call is made before spawning, so the start position is whatever
		// the entity has as constructed.
		if (!psiKey.equals("pk_freeze_omega")) {
			PKFreezeEntity ice = new PKFreezeEntity(
					EarthboundEntities.PK_FREEZE, player, look, level, grade);

			float dmg = switch (psiKey) {
				case "pk_freeze_alpha" -> 6.0f;
				case "pk_freeze_beta" -> 12.0f;
				case "pk_freeze_gamma" -> 24.0f;
				default -> 0.0f;
			};
			ice.setDamage(dmg);
			ice.setStrongEffect(!psiKey.equals("pk_freeze_alpha"));
			ice.setPiercing(psiKey.equals("pk_freeze_gamma"));
			ice.setPsiGrade(grade);

			level.addFreshEntity(ice);
		} else {
			// Omega spreads five shards across yaw offsets from -0.4 to 0.4 radians in 0.2 steps,
			// each with 32 damage.
			for (int i = -2; i <= 2; i++) {
				Vec3 rotated = look.yRot((float) (i * 0.2)).normalize();
				PKFreezeEntity ice = new PKFreezeEntity(
						EarthboundEntities.PK_FREEZE, player, rotated, level, "omega");
				ice.setDamage(32.0f);
				ice.setStrongEffect(true);
				ice.setPiercing(true);
				ice.setPsiGrade("omega");
				level.addFreshEntity(ice);
			}
		}

		level.playSound(null, player.getX(), player.getY(), player.getZ(),
				EarthboundRegistry.FREEZE_CAST.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
		spawnAttackEffect(player, 0.6f, 0.8f, 1.0f);
	}

	private static void lifeup(ServerPlayer caster, String psiKey) {
		RandomSource random = caster.getRandom();

		// Omega heals every player within 12 blocks who shares the caster's team, the caster
		// included; a caster with no team heals everyone in range.
		if (psiKey.equals("pk_lifeup_omega")) {
			// AOE heal for Omega
			caster.level().players().stream()
					.filter(p -> p.distanceTo(caster) <= 12.0)
					.filter(p -> caster.getTeam() == null || p.getTeam() == caster.getTeam())
					.forEach(p -> {
						// nextInt(15) yields 0 to 14, so each player gains 70 to 84 health, capped
						// at their maximum on the next line.
						float heal = 70.0f + random.nextInt(15);
						p.setHealth(Math.min(p.getHealth() + heal, p.getMaxHealth()));
						spawnAttackEffect(p, 0, 1, 0);
					});
		} else {
			// Heal the caster only

			float healAmount = switch (psiKey) {
				// Alpha heals 15 to 25 and beta heals 52 to 68; gamma adds the full maximum, which
				// after the cap always means full health.
				case "pk_lifeup_alpha" -> 15.0f + random.nextInt(11);
				case "pk_lifeup_beta" -> 52.0f + random.nextInt(17);
				case "pk_lifeup_gamma" -> caster.getMaxHealth(); // Max HP
				default -> 0.0f;
			};

			caster.setHealth(Math.min(caster.getHealth() + healAmount, caster.getMaxHealth()));
			spawnAttackEffect(caster, 0, 1, 0);
		}

	}

	private static void healing(ServerPlayer player, String psiKey) {
		switch (psiKey) {
			case "pk_healing_alpha" -> {
				player.removeEffect(MobEffects.POISON);
				player.removeEffect(MobEffects.HUNGER);
				player.removeEffect(MobEffects.WEAKNESS);
				player.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
			}
			case "pk_healing_beta" -> {
				// Beta reuses the alpha removals by recursion, which also runs the particle burst
				// at the end of that call, so beta plays the burst twice.
				healing(player, "pk_healing_alpha");
				player.removeEffect(ModEffects.MUSHROOM_CONFUSION.getDelegate());
			}

			// Copy the effects first, removing them while iterating the live collection fails
			case "pk_healing_gamma" -> List.copyOf(player.getActiveEffects()).stream()
					.filter(effect -> effect.getEffect().value().getCategory() == MobEffectCategory.HARMFUL)
					.filter(effect -> effect.getEffect().value() != MobEffects.BLINDNESS.value()) // Exclude blindness
					.forEach(effect -> player.removeEffect(effect.getEffect()));
			// Omega differs from gamma only in that blindness is removed along with every other
			// harmful effect.
			case "pk_healing_omega" -> List.copyOf(player.getActiveEffects()).stream()
					.filter(effect -> effect.getEffect().value().getCategory() == MobEffectCategory.HARMFUL)
					.forEach(effect -> player.removeEffect(effect.getEffect()));
		}

		// This runs for any key, including one that matched no case.
		spawnAttackEffect(player, 0.5f, 1.0f, 0.5f);
	}

	/**
	 * r, g and b are dust colour components from 0 to 1. Each of the thirty calls sends one
	 * particle centred one block above the feet, with spread ranges of up to one block sideways
	 * and 0 to 2 upward, picked anew for each call. sendParticles exists only on ServerLevel, so
	 * any other level returns early.
	 */
	private static void spawnAttackEffect(Player player, float r, float g, float b) {
		if (!(player.level() instanceof ServerLevel serverLevel))
			return;

		RandomSource random = player.getRandom();
		for (int i = 0; i < 30; i++) {
			double dx = (random.nextDouble() - 0.5) * 2.0;
			double dy = random.nextDouble() * 2.0;
			double dz = (random.nextDouble() - 0.5) * 2.0;
			serverLevel.sendParticles(
					new DustParticleOptions(new Vec3(r, g, b).toVector3f(), 1.0f),
					player.getX(), player.getY() + 1.0, player.getZ(),
					1, dx, dy, dz, 0.1);
		}
	}
}
