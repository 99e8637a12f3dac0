// Stand-in for Minecraft 1.21.1's Registry
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.*;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    T get(ResourceLocation id);
    T get(ResourceKey<T> key);
    ResourceLocation getKey(T value);
    Optional<ResourceKey<T>> getResourceKey(T value);
    int getId(T value);
    Set<ResourceLocation> keySet();
    Set<ResourceKey<T>> registryKeySet();
    Set<Map.Entry<ResourceKey<T>, T>> entrySet();
    boolean containsKey(ResourceLocation id);
    boolean containsKey(ResourceKey<T> key);
    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);
    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);
    Holder<T> wrapAsHolder(T value);
    Stream<Holder.Reference<T>> holders();
    Stream<T> stream();
    int size();
    HolderLookup.RegistryLookup<T> asLookup();
    default T getOrThrow(ResourceKey<T> key) { T t = get(key); if (t == null) throw new IllegalStateException("Missing key in " + key() + ": " + key); return t; }
    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) { return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key)); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> T register(Registry<? super T> registry, ResourceKey<T> key, T value) { ((MappedRegistry) registry).register(key, value); return value; }
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) { return register(registry, (ResourceKey<T>) ResourceKey.create((ResourceKey) registry.key(), id), value); }
    static <T> T register(Registry<? super T> registry, String id, T value) { return register(registry, ResourceLocation.parse(id), value); }
    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) { return ((MappedRegistry<T>) registry).register(key, value); }
    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) { return registerForHolder(registry, ResourceKey.create(registry.key(), id), value); }
}
