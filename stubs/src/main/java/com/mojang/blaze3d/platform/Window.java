// Part of the stand-in for Minecraft/NeoForge: the game window's GUI size.
package com.mojang.blaze3d.platform;

public class Window {
    public int getGuiScaledWidth() { return 320; }
    public int getGuiScaledHeight() { return 240; }
}
