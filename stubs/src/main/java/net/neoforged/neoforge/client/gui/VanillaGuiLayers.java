// Part of the stand-in for Minecraft/NeoForge: the vanilla GUI layers, in drawing order.
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
    public static final ResourceLocation HOTBAR = ResourceLocation.withDefaultNamespace("hotbar");
    public static final ResourceLocation PLAYER_HEALTH = ResourceLocation.withDefaultNamespace("player_health");
    public static final ResourceLocation FOOD_LEVEL = ResourceLocation.withDefaultNamespace("food_level");
    public static final ResourceLocation AIR_LEVEL = ResourceLocation.withDefaultNamespace("air_level");
    public static final ResourceLocation EXPERIENCE_BAR = ResourceLocation.withDefaultNamespace("experience_bar");
    public static final ResourceLocation CHAT = ResourceLocation.withDefaultNamespace("chat");
    /**
     * NeoForge's class has no such list. This one holds only these six layers.
     */
    public static final List<ResourceLocation> ORDER = List.of(HOTBAR, PLAYER_HEALTH, FOOD_LEVEL, AIR_LEVEL, EXPERIENCE_BAR, CHAT);
}
