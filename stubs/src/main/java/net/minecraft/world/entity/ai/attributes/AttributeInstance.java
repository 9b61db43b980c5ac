// Part of the stand-in for Minecraft/NeoForge: an entity's value of one attribute: a base value plus its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private double baseValue;
    private final Map<ResourceLocation, Double> modifiers = new HashMap<>();

    public AttributeInstance(Holder<Attribute> attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.value().getDefaultValue();
    }

    public Holder<Attribute> getAttribute() { return attribute; }
    public double getBaseValue() { return baseValue; }
    public void setBaseValue(double baseValue) { this.baseValue = baseValue; }
    public void addOrUpdateTransientModifier(ResourceLocation id, double amount) { modifiers.put(id, amount); }
    public void removeModifier(ResourceLocation id) { modifiers.remove(id); }

    public double getValue() {
        // Modifiers are only added, with no multiplying operations and no range clamp, unlike
        // Minecraft.
        return baseValue + modifiers.values().stream().mapToDouble(Double::doubleValue).sum();
    }
}
