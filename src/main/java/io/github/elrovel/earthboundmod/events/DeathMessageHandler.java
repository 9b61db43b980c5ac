/*
 * When a living entity dies, builds a translatable death message for a player, or for a tamed
 * animal whose owner is a player. It sends that message as a system message to each server-side
 * player in the dead entity's level. Other deaths produce no message.
 */
package io.github.elrovel.earthboundmod.events;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class DeathMessageHandler {

    @SubscribeEvent
    public void onEntityDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        Component message = null;

        if (entity instanceof Player player) {
            // The name is passed as an already resolved string rather than as a component.
            message = Component.translatable("message.earthboundmod.player_death", player.getName().getString());
        } else if (entity instanceof TamableAnimal pet) {
            if (pet.getOwner() instanceof Player) {
                message = Component.translatable("message.earthboundmod.pet_death", pet.getName().getString());
            }
        }

        if (message != null) {
            for (Player p : entity.level().players()) {
                // A client level's player list holds no ServerPlayer, so sending only happens on
                // the server side. Players in other dimensions are not included.
                if (p instanceof ServerPlayer serverPlayer) {
                    serverPlayer.sendSystemMessage(message);
                }
            }
        }
    }
}
