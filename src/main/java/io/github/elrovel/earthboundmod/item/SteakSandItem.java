package io.github.elrovel.earthboundmod.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

/**
 * A food item; EatItemProcedure heals 16 when a player finishes eating it.
 */
public class SteakSandItem extends Item {
    public SteakSandItem(Item.Properties properties) {
        super(properties.food(new FoodProperties.Builder().nutrition(8).saturationModifier(0.8F).build()));
    }
}
