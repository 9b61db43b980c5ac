// Part of the stand-in for Minecraft/NeoForge: a holder that resolves by its key, unbound until its registry holds the key.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, id));
    }

    @SuppressWarnings("unchecked")
    public Holder<R> getDelegate() {
        // Resolves the registry and entry again on every call, whereas NeoForge's DeferredHolder
        // binds once and keeps the resolved holder.
        Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
        Holder<R> holder = registry == null ? null : registry.getHolder(key.location()).orElse(null);
        if (holder == null)
            throw new NullPointerException("Trying to access unbound value: " + key);
        return holder;
    }

    @Override public R value() { return getDelegate().value(); }

    @Override
    @SuppressWarnings("unchecked")
    public T get() { return (T) value(); }

    @Override
    public boolean isBound() {
        Registry<?> registry = BuiltInRegistries.REGISTRY.get(key.registry());
        return registry != null && registry.containsKey(key.location());
    }

    @Override public ResourceKey<R> getKey() { return key; }
    public ResourceLocation getId() { return key.location(); }
    @Override public boolean equals(Object o) { return o instanceof Holder<?> h && key.equals(h.getKey()); }
    @Override public int hashCode() { return key.hashCode(); }
    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
