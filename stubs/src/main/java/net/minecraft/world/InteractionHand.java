// Part of the stand-in for Minecraft/NeoForge: the hands.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
