// Stand-in for Minecraft 1.21.1's HolderLookup (registry views handed to data and save code)
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

/**
 * Lacks the game's tag listing and element filtering.
 */
public interface HolderLookup<T> {
    Stream<Holder.Reference<T>> listElements();
    Optional<Holder.Reference<T>> get(ResourceKey<T> key);

    interface RegistryLookup<T> extends HolderLookup<T> {
        ResourceKey<? extends Registry<? extends T>> key();
    }

    interface Provider {
        <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key);
        default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
            return this.<T>lookup(key).orElseThrow(() -> new IllegalStateException("Registry " + key.location() + " not found"));
        }
        @SuppressWarnings("unchecked")
        static Provider create(Stream<RegistryLookup<?>> lookups) {
            Map<ResourceKey<?>, RegistryLookup<?>> map = new HashMap<>();
            lookups.forEach(l -> map.put(l.key(), l));
            return new Provider() {
                public <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) { return Optional.ofNullable((RegistryLookup<T>) map.get(key)); }
            };
        }
    }
}
