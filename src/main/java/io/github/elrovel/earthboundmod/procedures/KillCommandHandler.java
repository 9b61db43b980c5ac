/*
 * On any player death, zeroes TargetHP and DisplayedHP, sets the flag that halts HealProcedure's
 * updates, and syncs the result. The damage type id is logged every time.
 */
package io.github.elrovel.earthboundmod.procedures;

import io.github.elrovel.earthboundmod.network.EarthboundModVariables;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = "earthboundmod")
public class KillCommandHandler {

	@SubscribeEvent
	public static void onPlayerDeath(LivingDeathEvent event) {
		if (event.getEntity() instanceof Player player) {

			// This is the message id of the damage type; only genericKill and outOfWorld get the
			// extra log line.
			String damageId = event.getSource().type().msgId();
			System.out.println("[DEBUG] Death DamageSource = " + damageId);

			// EarthboundMod の即死処理を行う
			var vars = player.getData(EarthboundModVariables.PLAYER_VARIABLES);
			vars.TargetHP = 0.0;
			vars.DisplayedHP = 0.0;
			vars.DeathTriggered = true;
			vars.syncPlayerVariables(player);

			// 即死系のダメージのみログを出す
			if ("genericKill".equals(damageId) || "outOfWorld".equals(damageId)) {
				System.out.println("[DEBUG] 即死処理を実行しました");
			}
		}
	}
}
