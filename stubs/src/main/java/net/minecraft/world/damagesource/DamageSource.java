// Part of the stand-in for Minecraft/NeoForge: a hit: its damage type, the entity that dealt it and the one that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    public DamageType type() { return type.value(); }
    public boolean is(ResourceKey<DamageType> key) { return type.getKey().equals(key); }
    public Entity getEntity() { return causingEntity; }
    @Override public String toString() { return "DamageSource (" + type().msgId() + ")"; }
}
