// Stand-in for Minecraft 1.21.1's Holder (a registry entry or a direct value)
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();
    boolean isBound();
    Optional<ResourceKey<T>> unwrapKey();
    boolean is(TagKey<T> tag);
    Stream<TagKey<T>> tags();
    default boolean is(ResourceKey<T> key) { return unwrapKey().map(k -> k == key).orElse(false); }
    default boolean is(Holder<T> o) { return equals(o) || (isBound() && o.isBound() && value() == o.value()); }
    default ResourceKey<T> getKey() { return unwrapKey().orElse(null); }
    default String getRegisteredName() { return unwrapKey().map(k -> k.location().toString()).orElse("[unregistered]"); }
    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {
        public boolean isBound() { return true; }
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
        public boolean is(TagKey<T> tag) { return false; }
        public Stream<TagKey<T>> tags() { return Stream.empty(); }
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        private Set<TagKey<T>> tags = Set.of();

        Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
        public ResourceKey<T> key() { return key; }
        public T value() { return value; }
        public boolean isBound() { return true; }
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        /**
         * Before bindTags runs, this sees an empty set and answers false; the game's reference
         * throws while its tags are unbound.
         */
        public boolean is(TagKey<T> tag) { return tags.contains(tag); }
        public Stream<TagKey<T>> tags() { return tags.stream(); }
        void bindTags(Set<TagKey<T>> t) { tags = Set.copyOf(t); }
        @Override public boolean equals(Object o) { return this == o || (o instanceof Holder<?> h && h.unwrapKey().orElse(null) == key); }
        @Override public int hashCode() { return key.hashCode(); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
