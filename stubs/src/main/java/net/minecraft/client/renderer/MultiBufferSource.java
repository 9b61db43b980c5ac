// Part of the stand-in for Minecraft/NeoForge: where a world render goes: recorded as lines of text.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    void record(String line);
}
