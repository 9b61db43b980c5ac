// Part of the stand-in for Minecraft/NeoForge: an entity's synced data; the mod's entities define none.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    public static class Builder {
        public Builder(Entity entity) {
        }
    }
}
