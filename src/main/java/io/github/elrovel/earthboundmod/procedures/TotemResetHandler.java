package io.github.elrovel.earthboundmod.procedures;

import io.github.elrovel.earthboundmod.network.EarthboundModVariables;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * After a totem saves a player, clears the death flag and replaces the totem's buffs over the next
 * two ticks.
 */
@EventBusSubscriber(modid = "earthboundmod")
public class TotemResetHandler {

    /**
     * Weak keys let entries for discarded Player objects be collected. The value counts ticks
     * left: 2, then 1. Synchronized, since client and server players tick on different threads.
     */
    private static final Map<Player, Integer> totemUsedPlayers = Collections.synchronizedMap(new WeakHashMap<>());

    @SubscribeEvent
    public static void onTotemUse(LivingUseTotemEvent event) {
        if (event.getEntity() instanceof Player player) {
            var vars = player.getData(EarthboundModVariables.PLAYER_VARIABLES);
            // Without this reset, the tick handler's retry branch could kill the saved player
            // again while TargetHP stays at zero.
            vars.DeathTriggered = false;
            vars.syncPlayerVariables(player);

            totemUsedPlayers.put(player, 2);
            System.out.println("[DEBUG] Totem used \u2192 DeathTriggered reset");
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();

        if (totemUsedPlayers.containsKey(player)) {
            int ticksLeft = totemUsedPlayers.get(player);

            if (ticksLeft == 2) {
                // In the first tick right after totem use, temporarily overwrite effects.
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 1, 0, false, false));
                player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 1, 0, false, false));
                totemUsedPlayers.put(player, 1);
                System.out.println("[DEBUG] Totem effect overwritten for 1 tick");

            } else if (ticksLeft == 1) {
                // In the second tick, finalize the effects for 5 seconds.
                player.removeEffect(MobEffects.REGENERATION);
                player.removeEffect(MobEffects.ABSORPTION);
                
                // Regeneration II for 100 ticks, which is 5 seconds. The totem's Fire Resistance
                // is not touched.
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, 1));
                
                // Remove from map, process is complete.
                totemUsedPlayers.remove(player);
                System.out.println("[DEBUG] Totem effects finalized: Absorption removed, Regeneration set to 5s");
            }
        }
    }
}
