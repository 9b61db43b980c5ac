// Part of the stand-in for Minecraft/NeoForge: the map behind a Registry.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new java.util.IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Never frozen here, so registering works at any time; the game's registry throws once it has
     * been frozen after startup.
     */
    @Override
    public synchronized Holder.Reference<T> register(ResourceLocation id, T value) {
        if (byId.containsKey(id))
            throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.location());
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, ref);
        byValue.put(value, id);
        return ref;
    }

    @Override public T get(ResourceLocation id) { return getOptional(id).orElse(null); }
    @Override public Optional<T> getOptional(ResourceLocation id) { return getHolder(id).map(Holder.Reference::value); }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    @Override public ResourceLocation getKey(T value) { return byValue.get(value); }
    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    @Override public Set<ResourceLocation> keySet() { return byId.keySet(); }
    @Override public Iterator<T> iterator() { return byId.values().stream().map(Holder.Reference::value).iterator(); }
}
