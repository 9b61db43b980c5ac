// Part of the stand-in for Minecraft/NeoForge: math helpers.
package net.minecraft.util;

public class Mth {
    public static int ceil(float value) { return (int) Math.ceil(value); }
    public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
}
