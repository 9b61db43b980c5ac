// Part of the stand-in for Minecraft/NeoForge: text ready to draw.
package net.minecraft.util;

public interface FormattedCharSequence {
    String text();
}
