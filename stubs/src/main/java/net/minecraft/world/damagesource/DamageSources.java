// Part of the stand-in for Minecraft/NeoForge: makes damage sources from a level's damage-type registry.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registryAccess) {
        this.damageTypes = registryAccess.registryOrThrow(Registries.DAMAGE_TYPE);
    }

    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
        Holder<DamageType> holder = damageTypes.getHolder(key.location()).orElseThrow();
        return new DamageSource(holder, direct, causing);
    }

    public DamageSource generic() { return source(DamageTypes.GENERIC, null, null); }
    public DamageSource genericKill() { return source(DamageTypes.GENERIC_KILL, null, null); }
    public DamageSource fellOutOfWorld() { return source(DamageTypes.FELL_OUT_OF_WORLD, null, null); }
    public DamageSource magic() { return source(DamageTypes.MAGIC, null, null); }
    public DamageSource indirectMagic(Entity direct, Entity causing) { return source(DamageTypes.INDIRECT_MAGIC, direct, causing); }
    /**
     * A null owner stays null here, while the game then uses an unattributed fireball type with
     * the fireball as cause.
     */
    public DamageSource fireball(Entity fireball, Entity owner) { return source(DamageTypes.FIREBALL, fireball, owner); }
    public DamageSource mobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob, mob); }
}
