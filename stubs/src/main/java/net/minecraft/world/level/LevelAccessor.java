// Part of the stand-in for Minecraft/NeoForge: a view of a level.
package net.minecraft.world.level;

public interface LevelAccessor {
}
