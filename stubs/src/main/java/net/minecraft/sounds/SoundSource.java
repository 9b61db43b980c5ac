// Part of the stand-in for Minecraft/NeoForge: sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, PLAYERS, HOSTILE, NEUTRAL, AMBIENT
}
