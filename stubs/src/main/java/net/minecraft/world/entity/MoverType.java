// Part of the stand-in for Minecraft/NeoForge: what moves an entity.
package net.minecraft.world.entity;

public enum MoverType {
    SELF, PLAYER, PISTON
}
