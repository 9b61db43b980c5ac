package io.github.elrovel.earthboundmod.events;

import io.github.elrovel.earthboundmod.network.EarthboundModVariables;
import io.github.elrovel.earthboundmod.network.TeammateSyncMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Every 10 ticks, sends each player on a team the HP and PP values of their
 * teammates.
 */
@EventBusSubscriber
public class TeammateSyncServerHandler {

    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        if (server == null)
            return;

        tickCounter++;
        // The counter is reset on every tenth tick so it never grows without bound. At 20 ticks
        // per second this runs twice a second.
        if (tickCounter % 10 != 0)
            return;
        tickCounter = 0;

        List<ServerPlayer> allPlayers = server.getPlayerList().getPlayers();
        if (allPlayers.isEmpty())
            return;

        // Cache values from each player's PLAYER_VARIABLES (Source of Truth!)
        // Fallback safely to clean vanilla values if attachments are empty.
        Map<UUID, float[]> snapshot = new HashMap<>();
        for (ServerPlayer p : allPlayers) {
            EarthboundModVariables.PlayerVariables vars = p.getData(EarthboundModVariables.PLAYER_VARIABLES);
            if (vars != null) {
                float hp = (float) vars.TargetHP;
                float pp = (float) vars.TargetPP;
                snapshot.put(p.getUUID(), new float[] { hp, pp });
            } else {
                // Without variables, health is multiplied by 5 to match the TargetHP scale, and PP
                // is reported as 0.
                snapshot.put(p.getUUID(), new float[] { p.getHealth() * 5f, 0f });
            }
        }

        // For each player with a team, assemble a filtered map containing only their
        // teammates.
        for (ServerPlayer player : allPlayers) {
            if (player.getTeam() == null)
                continue;

            Map<UUID, float[]> teamData = new HashMap<>();
            // Only players in the same level are checked, so teammates in other dimensions are
            // left out. The player itself is included because it shares its own team.
            for (Player teammate : player.level().players()) {
                // Teams are compared by reference, not by name.
                if (teammate.getTeam() == player.getTeam()) {
                    // Look up this teammate's current HP and PP in the snapshot
                    teamData.put(teammate.getUUID(), snapshot.getOrDefault(teammate.getUUID(), new float[] { 0f, 0f }));
                }
            }

            // Update the teammate cache and send packet
            EarthboundModVariables.updateTeammateCache(teamData);
            PacketDistributor.sendToPlayer(player, new TeammateSyncMessage(teamData));
        }
    }
}
