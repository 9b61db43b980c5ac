package io.github.elrovel.earthboundmod;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import io.github.elrovel.earthboundmod.network.EarthboundModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModLoader;

/** The mod loaded in the host stand-in with its integrated server, once per test JVM. */
public final class TestHost {
    public static final MinecraftServer SERVER;

    static {
        ModLoader.gatherAndInitializeMods();
        SERVER = new MinecraftServer();
    }

    private TestHost() {
    }

    /** Logs a player in; the first one is this client's player. */
    public static ServerPlayer join(String name) {
        return SERVER.getPlayerList().placeNewPlayer(new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
    }

    /** Runs game loop steps: a server tick (unless paused), then a client tick. */
    public static void ticks(int count) {
        for (int i = 0; i < count; i++)
            Minecraft.getInstance().runTick(true);
    }

    public static EarthboundModVariables.PlayerVariables vars(Player player) {
        return player.getData(EarthboundModVariables.PLAYER_VARIABLES);
    }
}
