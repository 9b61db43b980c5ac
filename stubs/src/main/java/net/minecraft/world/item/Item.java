// Part of the stand-in for Minecraft/NeoForge: an item kind.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.food.FoodProperties;

public class Item {
    private final FoodProperties food;
    private final int maxDamage;
    private final int useDuration;

    public Item(Properties properties) {
        this.food = properties.food;
        this.maxDamage = properties.maxDamage;
        this.useDuration = properties.useDuration;
    }

    public FoodProperties getFoodProperties() { return food; }
    public int getMaxDamage() { return maxDamage; }

    /** Ticks to eat or drink; 0 when the item can't be used up. */
    public int getUseDuration() { return useDuration; }

    public String getDescriptionId() {
        var id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath();
    }

    @Override
    public String toString() {
        var id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    public static class Properties {
        FoodProperties food;
        int maxDamage;
        int useDuration;

        public Properties food(FoodProperties food) {
            this.food = food;
            this.useDuration = 32;
            return this;
        }

        /** A drink such as a potion or a honey bottle: usable, with no food. */
        public Properties drink() {
            this.useDuration = 32;
            return this;
        }

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }
    }
}
