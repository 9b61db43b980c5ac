// Part of the stand-in for Minecraft/NeoForge: the vanilla particles the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType FLAME = new SimpleParticleType("minecraft:flame");
}
