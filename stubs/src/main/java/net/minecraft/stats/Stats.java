// Part of the stand-in for Minecraft/NeoForge: the custom statistics the mod and the host use.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public class Stats {
    public static final StatType<ResourceLocation> CUSTOM = new StatType<>();
    public static final ResourceLocation DAMAGE_TAKEN = ResourceLocation.withDefaultNamespace("damage_taken");
}
