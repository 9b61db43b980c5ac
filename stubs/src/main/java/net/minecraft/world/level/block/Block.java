// Part of the stand-in for Minecraft/NeoForge: a block kind; only solidity and water matter here.
package net.minecraft.world.level.block;

public record Block(String name, boolean solid, boolean water) {
}
