// Part of the stand-in for Minecraft/NeoForge: the game version.
package net.minecraft;

public class SharedConstants {
    public static WorldVersion getCurrentVersion() {
        return () -> "1.21.1";
    }

    public interface WorldVersion {
        String getName();
    }
}
