// Part of the stand-in for Minecraft/NeoForge: a damage kind, named by its message id.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
