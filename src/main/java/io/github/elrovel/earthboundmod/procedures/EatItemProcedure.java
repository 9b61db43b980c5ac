/*
 * Reacts each time a living entity finishes using an item. It may first inflict mushroom
 * confusion, then applies at most one reward chosen by item: a PP restore for three player items,
 * a fixed heal from the custom item, HEAL_MAP or golden apples, or a heal derived from food
 * values. It ends with an eating sound for players. The tables are filled once in the static block
 * and only read afterwards.
 */
package io.github.elrovel.earthboundmod.procedures;

import io.github.elrovel.earthboundmod.effects.ModEffects;
import io.github.elrovel.earthboundmod.init.EarthboundRegistry;
import io.github.elrovel.earthboundmod.init.EarthboundModSounds;
import io.github.elrovel.earthboundmod.network.EarthboundModVariables;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

@net.neoforged.fml.common.EventBusSubscriber
public class EatItemProcedure {

	/**
	 * Fixed health restored per vanilla food, where 2 equals one heart. It is consulted only when
	 * no earlier branch matched.
	 */
	private static final Map<Item, Float> HEAL_MAP = new HashMap<>();

	/**
	 * Items that can trigger confusion. Chicken and rotten flesh are also in HEAL_MAP, so they
	 * both heal and may confuse.
	 */
	private static final Set<Item> CONFUSION_ITEMS = Set.of(
			Items.CHICKEN,
			Items.ROTTEN_FLESH,
			Items.SUSPICIOUS_STEW
	);

	static {
		// ==== 作物・野菜 ====
		HEAL_MAP.put(Items.COOKIE, 1.2f);
		HEAL_MAP.put(Items.BREAD, 3.6f);
		HEAL_MAP.put(Items.APPLE, 1.6f);
		HEAL_MAP.put(Items.CARROT, 2.4f);
		HEAL_MAP.put(Items.ROTTEN_FLESH, 1.8f);

		HEAL_MAP.put(Items.POTATO, 1.2f);
		HEAL_MAP.put(Items.BAKED_POTATO, 3.6f);
		HEAL_MAP.put(Items.BEETROOT, 1.2f);
		HEAL_MAP.put(Items.BEETROOT_SOUP, 4.0f);
		HEAL_MAP.put(Items.MELON_SLICE, 1.2f);

		// ==== キノコ系 ====
		HEAL_MAP.put(Items.MUSHROOM_STEW, 6.0f);
		HEAL_MAP.put(Items.RABBIT_STEW, 12.0f);

		// ==== 魚 ====
		HEAL_MAP.put(Items.COD, 2.4f);
		HEAL_MAP.put(Items.SALMON, 2.4f);
		HEAL_MAP.put(Items.COOKED_COD, 3.6f);
		HEAL_MAP.put(Items.COOKED_SALMON, 4.4f);
		HEAL_MAP.put(Items.TROPICAL_FISH, 1.2f);

		// ==== 肉類 ====
		HEAL_MAP.put(Items.CHICKEN, 1.8f);
		HEAL_MAP.put(Items.COOKED_CHICKEN, 4.8f);
		HEAL_MAP.put(Items.BEEF, 3.0f);
		HEAL_MAP.put(Items.COOKED_BEEF, 8.0f);
		HEAL_MAP.put(Items.PORKCHOP, 3.0f);
		HEAL_MAP.put(Items.COOKED_PORKCHOP, 8.0f);

		HEAL_MAP.put(Items.MUTTON, 2.4f);
		HEAL_MAP.put(Items.COOKED_MUTTON, 4.8f);
		HEAL_MAP.put(Items.RABBIT, 1.8f);
		HEAL_MAP.put(Items.COOKED_RABBIT, 4.2f);

		// ==== その他干し昆布 ====
		HEAL_MAP.put(Items.DRIED_KELP, 0.2f);
	}

	// === 共通補助メソッド ===
	private static void healFixed(LivingEntity entity, float amount) {
		// Dead or dying entities are never healed.
		if (entity == null || entity.isDeadOrDying())
			return;
		entity.heal(amount);
	}

	// === Event ===
	@net.neoforged.bus.api.SubscribeEvent
	public static void onUseItemFinish(net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent.Finish event) {
		LivingEntity entity = event.getEntity();
		if (entity == null || entity.isDeadOrDying())
			return;

		ItemStack stack = event.getItem();
		Item item = stack.getItem();
		java.util.Random random = new java.util.Random();

		// === 混乱効果 ===
		if (CONFUSION_ITEMS.contains(item)) {
			// Nothing happens until the effect holder is bound to its registered effect.
			if (ModEffects.MUSHROOM_CONFUSION.isBound()) {
				var current = entity.getEffect(ModEffects.MUSHROOM_CONFUSION);

				// The effect is re-applied only when it is absent or has under 5 ticks left, so
				// eating again does not refresh an active confusion.
				boolean shouldApply = (current == null) || (current.getDuration() < 5);

				if (shouldApply && random.nextFloat() < 0.30f) {
					entity.removeEffect(ModEffects.MUSHROOM_CONFUSION);
					// 600 ticks is 30 seconds at amplifier 0. The old instance is removed first so
					// this one replaces it outright.
					entity.addEffect(new MobEffectInstance(ModEffects.MUSHROOM_CONFUSION, 600, 0, false, true));
				}
			}
		}

		// === パンプキンパイ：PP＋20 ===
		if (item == Items.PUMPKIN_PIE && entity instanceof Player player) {
			// A pumpkin pie eaten by a non-player skips this branch and falls through to the
			// nutrition-based heal.
			EarthboundModVariables.PlayerVariables vars = player.getData(EarthboundModVariables.PLAYER_VARIABLES);
			if (vars != null) {
				int ppGain = 20;
				// TargetPP is capped at MaxPP, so with 90 of 100, +20 gives 100, not 110.
				vars.TargetPP = Math.min(vars.TargetPP + ppGain, vars.MaxPP);

				player.level().playSound(null, player.blockPosition(),
						EarthboundModSounds.HEAL.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

				vars.syncPlayerVariables(player);
			}
		}

		// === ポーション：PP＋1 ===
		else if (item == Items.POTION && entity instanceof Player player) {
			EarthboundModVariables.PlayerVariables vars = player.getData(EarthboundModVariables.PLAYER_VARIABLES);
			if (vars != null) {
				vars.TargetPP = Math.min(vars.TargetPP + 1.0, vars.MaxPP);

				player.level().playSound(null, player.blockPosition(),
						EarthboundModSounds.HEAL.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

				vars.syncPlayerVariables(player);
			}
		}

		// === ハニーボトル：PP＋80 ===
		else if (item == Items.HONEY_BOTTLE && entity instanceof Player player) {
			EarthboundModVariables.PlayerVariables vars = player.getData(EarthboundModVariables.PLAYER_VARIABLES);
			if (vars != null) {
				int ppGain = 80;
				vars.TargetPP = Math.min(vars.TargetPP + ppGain, vars.MaxPP);

				player.level().playSound(null, player.blockPosition(),
						EarthboundModSounds.HEAL.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

				vars.syncPlayerVariables(player);
			}
		}

		// === カスタムアイテム：STEAKSAND ===
		else if (item == EarthboundRegistry.STEAKSAND.get()) {
			// STEAKSAND restores a fixed 16 health.
			healFixed(entity, 16.0f);
		}

		// === HEAL_MAP ===
		else if (HEAL_MAP.containsKey(item)) {
			healFixed(entity, HEAL_MAP.get(item));
		}

		// === アップル系＋バフ付き ===
		else if (item == Items.GOLDEN_APPLE) {
			healFixed(entity, 8.0f);
			// Absorption is stripped and Health Boost is given for 1200 ticks. Amplifier 1 raises
			// max health by 8 and amplifier 3 by 16.
			entity.removeEffect(net.minecraft.world.effect.MobEffects.ABSORPTION);
			entity.addEffect(new MobEffectInstance(net.minecraft.world.effect.MobEffects.HEALTH_BOOST, 1200, 1));
		} else if (item == Items.ENCHANTED_GOLDEN_APPLE) {
			healFixed(entity, 16.0f);
			entity.removeEffect(net.minecraft.world.effect.MobEffects.ABSORPTION);
			entity.addEffect(new MobEffectInstance(net.minecraft.world.effect.MobEffects.HEALTH_BOOST, 1200, 3));
		}

		// === 汎用：FoodProperties（×0.9） ===
		else {
			FoodProperties food = stack.getFoodProperties(entity);
			if (food != null) {
				int nutrition = food.nutrition();
				float saturation = food.saturation();

				float base = nutrition + (saturation * 0.3f);
				// The heal is floor((nutrition + saturation × 0.3) × 0.9). Nutrition 6 and
				// saturation 7.2 give 8.16 × 0.9 = 7.344, so 7 health; results below 1 heal
				// nothing.
				int healAmount = (int) Math.floor(base * 0.9f);

				if (healAmount > 0) {
					healFixed(entity, healAmount);
				}
			}
		}

		// === 効果音（飲食音） ===
		if (entity instanceof Player player) {
			// This sound plays for every player, so PP items play both it and the heal sound.
			player.level().playSound(
					null,
					player.blockPosition(),
					EarthboundModSounds.EAT_DRINK.get(),
					SoundSource.PLAYERS,
					1.0f,
					1.0f
			);
		}
	}
}
