// Part of the stand-in for Minecraft/NeoForge: a stack of one item kind.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Returns the stored item even for an empty stack, so EMPTY gives null, where Minecraft
     * returns air.
     */
    public Item getItem() { return item; }
    public boolean is(Item other) { return !isEmpty() && item == other; }
    public boolean isEmpty() { return item == null || count <= 0; }
    public void shrink(int amount) { count -= amount; }
    public FoodProperties getFoodProperties(LivingEntity entity) { return isEmpty() ? null : item.getFoodProperties(); }
    public int getDamageValue() { return damage; }
    public void setDamageValue(int damage) { this.damage = damage; }
    public int getMaxDamage() { return isEmpty() ? 0 : item.getMaxDamage(); }
    @Override public String toString() { return count + " " + item; }
}
