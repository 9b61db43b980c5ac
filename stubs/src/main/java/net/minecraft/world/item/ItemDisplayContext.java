// Part of the stand-in for Minecraft/NeoForge: how an item is shown.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE, GROUND, GUI, FIXED
}
