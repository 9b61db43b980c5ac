// Part of the stand-in for Minecraft/NeoForge: the vanilla items the mod and the host's jobs name.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;

public class Items {
    public static final Item APPLE = food("apple", 4, 0.3F);
    public static final Item BREAD = food("bread", 5, 0.6F);
    public static final Item COOKIE = food("cookie", 2, 0.1F);
    public static final Item CARROT = food("carrot", 3, 0.6F);
    public static final Item ROTTEN_FLESH = food("rotten_flesh", 4, 0.1F);
    public static final Item POTATO = food("potato", 1, 0.3F);
    public static final Item BAKED_POTATO = food("baked_potato", 5, 0.6F);
    public static final Item BEETROOT = food("beetroot", 1, 0.6F);
    public static final Item BEETROOT_SOUP = food("beetroot_soup", 6, 0.6F);
    public static final Item MELON_SLICE = food("melon_slice", 2, 0.3F);
    public static final Item MUSHROOM_STEW = food("mushroom_stew", 6, 0.6F);
    public static final Item RABBIT_STEW = food("rabbit_stew", 10, 0.6F);
    public static final Item SUSPICIOUS_STEW = food("suspicious_stew", 6, 0.6F);
    public static final Item COD = food("cod", 2, 0.1F);
    public static final Item SALMON = food("salmon", 2, 0.1F);
    public static final Item COOKED_COD = food("cooked_cod", 5, 0.6F);
    public static final Item COOKED_SALMON = food("cooked_salmon", 6, 0.8F);
    public static final Item TROPICAL_FISH = food("tropical_fish", 1, 0.1F);
    public static final Item CHICKEN = food("chicken", 2, 0.3F);
    public static final Item COOKED_CHICKEN = food("cooked_chicken", 6, 0.6F);
    public static final Item BEEF = food("beef", 3, 0.3F);
    public static final Item COOKED_BEEF = food("cooked_beef", 8, 0.8F);
    public static final Item PORKCHOP = food("porkchop", 3, 0.3F);
    public static final Item COOKED_PORKCHOP = food("cooked_porkchop", 8, 0.8F);
    public static final Item MUTTON = food("mutton", 2, 0.3F);
    public static final Item COOKED_MUTTON = food("cooked_mutton", 6, 0.8F);
    public static final Item RABBIT = food("rabbit", 3, 0.3F);
    public static final Item COOKED_RABBIT = food("cooked_rabbit", 5, 0.6F);
    public static final Item DRIED_KELP = food("dried_kelp", 1, 0.3F);
    public static final Item GOLDEN_CARROT = food("golden_carrot", 6, 1.2F);
    public static final Item PUMPKIN_PIE = food("pumpkin_pie", 8, 0.3F);
    public static final Item GOLDEN_APPLE = food("golden_apple", 4, 1.2F);
    public static final Item ENCHANTED_GOLDEN_APPLE = food("enchanted_golden_apple", 4, 1.2F);
    public static final Item HONEY_BOTTLE = food("honey_bottle", 6, 0.1F);
    /**
     * A plain item, not vanilla's potion item class.
     */
    public static final Item POTION = register("potion", new Item(new Item.Properties().drink()));
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item(new Item.Properties()));
    /**
     * A plain item with durability, not armor as in vanilla.
     */
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new Item(new Item.Properties().durability(240)));

    /**
     * Food gets only nutrition and saturation: unlike vanilla, rotten flesh and raw chicken carry
     * no hunger effect, golden apples have no effects and aren't always edible, and dried kelp
     * isn't fast to eat.
     */
    private static Item food(String name, int nutrition, float saturationModifier) {
        return register(name, new Item(new Item.Properties()
                .food(new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturationModifier).build())));
    }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
