// Stand-in for Minecraft 1.21.1's RegistryAccess (a set of registries by key)
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);
    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }
    default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) { return this.<T>registry(key).map(Registry::asLookup); }
    Frozen freeze();

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Frozen fromRegistryOfRegistries(Registry<? extends Registry<?>> root) { return new ImmutableRegistryAccess((List) root.stream().toList()).freeze(); }

    interface Frozen extends RegistryAccess {}

    class ImmutableRegistryAccess implements Frozen {
        private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();
        public ImmutableRegistryAccess(List<? extends Registry<?>> list) { for (Registry<?> r : list) registries.put(r.key(), r); }
        @SuppressWarnings("unchecked")
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) { return Optional.ofNullable((Registry<E>) registries.get(key)); }
        public Frozen freeze() { return this; }
    }
}
