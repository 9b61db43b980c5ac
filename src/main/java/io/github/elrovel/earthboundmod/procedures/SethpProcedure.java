/*
 * Handles server players joining a level and being cloned. On every join it turns off the natural
 * regeneration game rule. If the HP or PP flag is unset, it seeds HP, PP and level values and
 * syncs them. On clone, it copies HP, PP and custom level state from the old player object to the
 * new one, so these carry over through respawn.
 */
package io.github.elrovel.earthboundmod.procedures;

import io.github.elrovel.earthboundmod.network.EarthboundModVariables;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "earthboundmod")
public class SethpProcedure {
	@SubscribeEvent
	public static void onEntityJoin(EntityJoinLevelEvent event) {
		Entity entity = event.getEntity();
		if (entity instanceof ServerPlayer player) {
			EarthboundModVariables.PlayerVariables vars = player.getData(EarthboundModVariables.PLAYER_VARIABLES);
			if (vars == null) return;

			ServerLevel level = player.serverLevel();
			// This runs on every join, so turning the rule back on by command lasts only until the
			// next join.
			level.getGameRules().getRule(GameRules.RULE_NATURAL_REGENERATION).set(false, level.getServer());

			System.out.println("[Sethp] Player joined: " + player.getName().getString());
			System.out.println("[Sethp] CustomLevel on join: " + vars.CustomLevel);

			// If either flag is false, both HP and PP are reset.
			boolean needsInit = !vars.hasInitializedHP || !vars.hasInitializedPP;
			if (needsInit) {
				System.out.println("[Sethp] Initialization started");

				// --- HP ---
				double initialMaxHp = 6.0;
				AttributeInstance maxHpAttr = player.getAttribute(Attributes.MAX_HEALTH);
				if (maxHpAttr != null) {
					// A base of 6 is three hearts. Health is set only when the attribute exists.
					maxHpAttr.setBaseValue(initialMaxHp);
					player.setHealth((float) initialMaxHp);
				}
				vars.SavedMaxHP = initialMaxHp;
				// 6 × 5 = 30, the same scale RollHPProcedure uses for its maximum, floor(maxHealth
				// × 5).
				vars.DisplayedHP = initialMaxHp * 5;
				vars.TargetHP = initialMaxHp * 5;
				vars.hasInitializedHP = true;

				// --- PP ---
				int initialPP = 10;
				vars.SavedMaxPP = initialPP;
				vars.MaxPP = initialPP;
				vars.TargetPP = initialPP;
				vars.DisplayedPP = initialPP;
				vars.PreviousPP = initialPP;
				vars.hasInitializedPP = true;

				// --- Custom Level ---
				if (vars.CustomLevel <= 0) {
					int expectedLevel = player.experienceLevel;
					vars.CustomLevel = expectedLevel;
					System.out.println("[Sethp] CustomLevel initialized to: " + expectedLevel);
				}

				// --- Vanilla Level ---
				if (player.experienceLevel == 0) {
					// This runs after the copy above, so a brand-new player ends with CustomLevel
					// 0 and vanilla level 1.
					player.setExperienceLevels(1);
					System.out.println("[Sethp] Vanilla experience level set to 1");
				}

				vars.syncPlayerVariables(player);
			} else {
				System.out.println("[Sethp] Initialization skipped");
			}
		}
	}

	@SubscribeEvent
	public static void onPlayerClone(PlayerEvent.Clone event) {
		// DeathTriggered and LastDamageSource are not copied, so the new player object starts with
		// its own values for them.
		EarthboundModVariables.PlayerVariables original = event.getOriginal()
				.getData(EarthboundModVariables.PLAYER_VARIABLES);
		EarthboundModVariables.PlayerVariables clone = event.getEntity()
				.getData(EarthboundModVariables.PLAYER_VARIABLES);
		if (original == null || clone == null) return;

		// Copy HP, PP and custom level state
		clone.hasInitializedHP = original.hasInitializedHP;
		clone.SavedMaxHP = original.SavedMaxHP;
		clone.DisplayedHP = original.DisplayedHP;
		clone.TargetHP = original.TargetHP;

		clone.hasInitializedPP = original.hasInitializedPP;
		clone.SavedMaxPP = original.SavedMaxPP;
		clone.MaxPP = original.MaxPP;
		clone.TargetPP = original.TargetPP;
		clone.DisplayedPP = original.DisplayedPP;
		clone.PreviousPP = original.PreviousPP;

		clone.CustomLevel = original.CustomLevel;

		clone.syncPlayerVariables(event.getEntity());
	}
}
