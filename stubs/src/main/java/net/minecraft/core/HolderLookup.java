// Part of the stand-in for Minecraft/NeoForge: access to registries while (de)serialising.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
