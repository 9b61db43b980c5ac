// Part of the stand-in for Minecraft/NeoForge: a reference to a registry entry.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    boolean isBound();

    ResourceKey<T> getKey();

    /** A registered entry: its key and its value. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override public T value() { return value; }
        @Override public boolean isBound() { return true; }
        @Override public ResourceKey<T> getKey() { return key; }
        @Override public boolean equals(Object o) { return o instanceof Holder<?> h && key.equals(h.getKey()); }
        @Override public int hashCode() { return key.hashCode(); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
