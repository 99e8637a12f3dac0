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

    DeferredHolder(ResourceKey<R> key) { this.key = key; }

    @SuppressWarnings("unchecked")
    private Holder<R> holder() {
        if (holder == null) {
            Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
            if (registry != null) holder = registry.getHolder(key).orElse(null);
        }
        return holder;
    }

    @Override public R value() {
        // An unbound entry throws IllegalStateException here; NeoForge's DeferredHolder throws
        // NullPointerException for it.
        if (holder() == null) throw new IllegalStateException("Registry entry not present: " + key.location());
        return holder.value();
    }

    @SuppressWarnings("unchecked") @Override public T get() { return (T) value(); }
    public ResourceLocation getId() { return key.location(); }
    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
    @Override public boolean isBound() { return holder() != null; }
    @Override public boolean is(TagKey<R> tag) { return isBound() && holder.is(tag); }
    @Override public Stream<TagKey<R>> tags() { return isBound() ? holder.tags() : Stream.empty(); }
    @Override public boolean equals(Object o) { return this == o || o instanceof Holder<?> h && h.unwrapKey().orElse(null) == key; }
    @Override public int hashCode() { return key.hashCode(); }
}
