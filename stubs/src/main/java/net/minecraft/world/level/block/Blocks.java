// Part of the stand-in for Minecraft/NeoForge: the blocks the host's jobs use.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("minecraft:air", false, false);
    public static final Block STONE = new Block("minecraft:stone", true, false);
    public static final Block WATER = new Block("minecraft:water", false, true);
    public static final Block FIRE = new Block("minecraft:fire", false, false);
}
