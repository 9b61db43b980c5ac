/*
 * Builds the two PSI projectile entity types as static constants, each a 0.5 by 0.5 misc-category
 * entity, and registers those same instances through the deferred register.
 */
package io.github.elrovel.earthboundmod.init;

import io.github.elrovel.earthboundmod.entity.PKFireEntity;
import io.github.elrovel.earthboundmod.entity.PKFreezeEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The PSI projectiles' entity types, registered as pk_fire and pk_freeze.
 */
public class EarthboundEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "earthboundmod");

    public static final EntityType<PKFireEntity> PK_FIRE = EntityType.Builder.<PKFireEntity>of(PKFireEntity::new, MobCategory.MISC)
            .sized(0.5F, 0.5F).build("pk_fire");
    public static final EntityType<PKFreezeEntity> PK_FREEZE = EntityType.Builder.<PKFreezeEntity>of(PKFreezeEntity::new, MobCategory.MISC)
            .sized(0.5F, 0.5F).build("pk_freeze");

    static {
        // The suppliers return the prebuilt constants, so code can use PK_FIRE and PK_FREEZE
        // directly instead of going through a holder.
        ENTITY_TYPES.register("pk_fire", () -> PK_FIRE);
        ENTITY_TYPES.register("pk_freeze", () -> PK_FREEZE);
    }
}
