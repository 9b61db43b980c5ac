// Part of the stand-in for Minecraft/NeoForge: a particle to send.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
