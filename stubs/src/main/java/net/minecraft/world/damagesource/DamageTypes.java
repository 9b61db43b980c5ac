// Part of the stand-in for Minecraft/NeoForge: the vanilla damage types the mod and the host use.
package net.minecraft.world.damagesource;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
    public static final ResourceKey<DamageType> GENERIC = key("generic");
    public static final ResourceKey<DamageType> GENERIC_KILL = key("generic_kill");
    public static final ResourceKey<DamageType> FELL_OUT_OF_WORLD = key("out_of_world");
    public static final ResourceKey<DamageType> MAGIC = key("magic");
    public static final ResourceKey<DamageType> INDIRECT_MAGIC = key("indirect_magic");
    public static final ResourceKey<DamageType> FIREBALL = key("fireball");
    public static final ResourceKey<DamageType> FREEZE = key("freeze");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }

    /** The damage-type registry a server holds. */
    public static Registry<DamageType> bootstrap() {
        // Holds only these eight types, built in code, while the game loads every vanilla type
        // from data, and DamageSources.source throws for any key missing here.
        Registry<DamageType> registry = new MappedRegistry<>(Registries.DAMAGE_TYPE);
        register(registry, GENERIC, "generic");
        register(registry, GENERIC_KILL, "genericKill");
        register(registry, FELL_OUT_OF_WORLD, "outOfWorld");
        register(registry, MAGIC, "magic");
        register(registry, INDIRECT_MAGIC, "indirectMagic");
        register(registry, FIREBALL, "fireball");
        register(registry, FREEZE, "freeze");
        register(registry, MOB_ATTACK, "mob");
        return registry;
    }

    private static void register(Registry<DamageType> registry, ResourceKey<DamageType> key, String msgId) {
        registry.register(key.location(), new DamageType(msgId));
    }
}
