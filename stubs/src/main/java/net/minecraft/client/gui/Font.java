// Part of the stand-in for Minecraft/NeoForge: the text renderer's measures (6 px a character).
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) { return text.length() * 6; }
}
