// Part of the stand-in for Minecraft/NeoForge: spawn categories.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC
}
