// Part of the stand-in for Minecraft/NeoForge: the launcher's main, the example start: loads the mod, starts the integrated
// server, joins one player, runs five seconds of ticks and prints what the host recorded and one GUI frame.
package net.minecraft.client.main;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;

public class Main {
    public static void main(String[] args) {
        ModLoader.gatherAndInitializeMods();
        MinecraftServer server = new MinecraftServer();
        String name = args.length > 0 ? args[0] : "Dev";
        ServerPlayer player = server.getPlayerList().placeNewPlayer(
                new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
        Minecraft minecraft = Minecraft.getInstance();
        for (int tick = 0; tick < 100; tick++)
            minecraft.runTick(true);
        System.out.println("== Messages to " + name + ": " + player.shownMessages);
        System.out.println("== Sounds: " + player.serverLevel().playedSounds);
        System.out.println("== " + name + ": health " + player.getHealth() + "/" + player.getMaxHealth() + ", level " + player.experienceLevel);
        System.out.println("== GUI frame:");
        minecraft.gameRenderer.render(1.0F, true).forEach(line -> System.out.println("  " + line));
    }
}
