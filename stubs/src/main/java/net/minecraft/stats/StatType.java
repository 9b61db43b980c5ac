// Part of the stand-in for Minecraft/NeoForge: a kind of statistic; get gives the one stat per value.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class StatType<T> {
    private final Map<T, Stat<T>> stats = new HashMap<>();

    public Stat<T> get(T value) {
        return stats.computeIfAbsent(value, Stat::new);
    }
}
