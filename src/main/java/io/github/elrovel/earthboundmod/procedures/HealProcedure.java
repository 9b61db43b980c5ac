/*
 * Keeps the stored TargetHP in step with real health, on a scale of five per health point. It
 * raises TargetHP when a heal event arrives or when a server tick finds scaled health above it,
 * then syncs the value and plays a heal sound. Both paths share one helper and stop once the death
 * flag is set.
 */
package io.github.elrovel.earthboundmod.procedures;

import io.github.elrovel.earthboundmod.init.EarthboundModSounds;
import io.github.elrovel.earthboundmod.network.EarthboundModVariables;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.fml.common.EventBusSubscriber;

@EventBusSubscriber(modid = "earthboundmod")
public class HealProcedure {

	// 回復イベントへの即時フック
	@net.neoforged.bus.api.SubscribeEvent
	public static void onLivingHeal(net.neoforged.neoforge.event.entity.living.LivingHealEvent event) {
		if (event.getEntity() instanceof Player player) {
			if (player.isDeadOrDying())
				return;

			var vars = player.getData(EarthboundModVariables.PLAYER_VARIABLES);
			// DeathTriggered, set on death, blocks all further heal updates.
			if (vars == null || vars.DeathTriggered)
				return;

			// 回復量が0以下なら無視
			double healAmount = event.getAmount();
			if (healAmount <= 0.0)
				return;

			updateTargetHPAndPlaySound(player, healAmount);
		}
	}

	// 通常の自然回復などに対応
	@net.neoforged.bus.api.SubscribeEvent
	public static void onPlayerTick(net.neoforged.neoforge.event.tick.PlayerTickEvent.Post event) {
		if ((Object) event.getEntity() instanceof Player player) {

			// サーバー側だけ実行
			if (player.level().isClientSide())
				return;

			var vars = player.getData(EarthboundModVariables.PLAYER_VARIABLES);
			if (vars == null || vars.DeathTriggered)
				return;

			double currentHP = player.getHealth();
			// Health 13.5 scales to floor(67.5) = 67; against a TargetHP of 60 this reports a heal
			// of 7.
			double expectedTargetHP = Math.floor(currentHP * 5);

			// Only rises trigger an update; a drop in health leaves TargetHP untouched here.
			if (expectedTargetHP > vars.TargetHP) {
				double healAmount = expectedTargetHP - vars.TargetHP;
				updateTargetHPAndPlaySound(player, healAmount);
			}
		}
	}

	// HP更新と音再生をまとめた共通処理
	private static void updateTargetHPAndPlaySound(Player player, double healAmount) {
		var vars = player.getData(EarthboundModVariables.PLAYER_VARIABLES);
		if (vars == null || vars.DeathTriggered)
			return;

		double maxHP = Math.floor(player.getMaxHealth() * 5F);
		// TargetHP is recomputed from current health and clamped to 0..max, so healAmount only
		// feeds the log line. A max health of 20 caps TargetHP at 100.
		vars.TargetHP = Math.max(0, Math.min(Math.floor(player.getHealth() * 5F), maxHP));
		vars.syncPlayerVariables(player);

		Level world = player.level();

		// On the server the sound is broadcast to nearby players; on the client it plays only
		// locally.
		if (!world.isClientSide()) {
			// サーバー側：周囲のプレイヤー全員に音を送る
			world.playSound(
					null,
					player.blockPosition(),
					EarthboundModSounds.HEAL.get(),
					SoundSource.PLAYERS,
					1.0F,
					1.0F
			);
		} else {
			// クライアント側：自分だけに鳴らす
			world.playLocalSound(
					player.getX(), player.getY(), player.getZ(),
					EarthboundModSounds.HEAL.get(),
					SoundSource.PLAYERS,
					1.0F, 1.0F,
					false
			);
		}

		System.out.println("[HealProcedure] Player healed +" + healAmount + " HP → sound played!");
	}
}
