// Part of the stand-in for Minecraft/NeoForge: one statistic: a stat type and its value.
package net.minecraft.stats;

public class Stat<T> {
    private final T value;

    Stat(T value) {
        this.value = value;
    }

    public T getValue() { return value; }
    @Override public String toString() { return "stat:" + value; }
}
