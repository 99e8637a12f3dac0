// Stand-in for NeoForge's DeferredHolder (binds lazily to its registry entry)
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private Holder<R> holder;

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation valueName) {
        return create(ResourceKey.create(registryKey, valueName));
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    @SuppressWarnings("unchecked")
    protected final void bind(boolean throwOnMissing) {
        if (holder != null) return;
        Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
        if (registry != null) holder = registry.getHolder(key).orElse(null);
        if (holder == null && throwOnMissing) throw new IllegalStateException("Registry entry not present: " + key.location());
    }

    @Override
    public R value() {
        bind(true);
        return holder.value();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() { return (T) value(); }

    public ResourceLocation getId() { return key.location(); }
    @Override public ResourceKey<R> getKey() { return key; }
    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    @Override
    public boolean isBound() {
        bind(false);
        return holder != null && holder.isBound();
    }

    @Override public boolean is(TagKey<R> tag) { return isBound() && holder.is(tag); }
    @Override public Stream<TagKey<R>> tags() { return isBound() ? holder.tags() : Stream.empty(); }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Holder<?> h && h.unwrapKey().map(k -> k == key).orElse(false));
    }

    @Override public int hashCode() { return key.hashCode(); }
    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
