// Part of the stand-in for Minecraft/NeoForge: the game window: its handle and GUI size.
package com.mojang.blaze3d.platform;

public class Window {
    private static long windows;
    private final long handle = ++windows;

    public long getWindow() { return handle; }
    public int getGuiScaledWidth() { return 320; }
    public int getGuiScaledHeight() { return 240; }
}
