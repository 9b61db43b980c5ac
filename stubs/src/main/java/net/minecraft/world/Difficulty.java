// Part of the stand-in for Minecraft/NeoForge: the difficulties.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
