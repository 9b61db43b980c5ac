/*
 * Whenever a player takes incoming damage on the server, stores a HUD shake duration and strength
 * in that player's variables, choosing a longer, stronger shake for big hits.
 */
package io.github.elrovel.earthboundmod.procedures;

import io.github.elrovel.earthboundmod.network.EarthboundModVariables;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

// ★ 画面揺れだけを担当するロジック
@EventBusSubscriber(modid = "earthboundmod")
public class DamageShakeHandler {

    @SubscribeEvent
    public static void onPlayerDamaged(LivingIncomingDamageEvent event) {
        // Client-side copies are skipped, so only the server's player data changes.
        if (!(event.getEntity() instanceof Player player) || player.level().isClientSide())
            return;

        // ★プレイヤーの変数を取得
        EarthboundModVariables.PlayerVariables vars = player.getData(EarthboundModVariables.PLAYER_VARIABLES);

        // Big hits are 40% of max health or more. At 20 max health, 8.0 gives 20 ticks at strength
        // 6, and 7.9 gives 10 ticks at strength 3.
        float amount = event.getAmount();

        // ★最大HPの40%以上なら強い揺れ
        if (amount >= player.getMaxHealth() * 0.4F) {
            vars.hudShakeTicks = 20;
            vars.hudShakeStrength = 6.0;
        } else {
            vars.hudShakeTicks = 10;
            vars.hudShakeStrength = 3.0;
        }
    }
}
