// Stand-in for Minecraft 1.21.1's MappedRegistry (insertion-ordered, freezable, with tags on its references)
package net.minecraft.core;

import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new LinkedHashMap<>();
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new HashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private boolean frozen;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public Holder.Reference<T> register(ResourceKey<T> k, T value) {
        if (frozen) throw new IllegalStateException("Registry is already frozen (trying to add key " + k + ")");
        if (byKey.containsKey(k) || byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate key or value '" + k + "' to registry");
        Holder.Reference<T> ref = new Holder.Reference<>(k, value);
        byKey.put(k, ref); byLocation.put(k.location(), ref); byValue.put(value, ref); byId.add(ref);
        return ref;
    }
    /**
     * This only blocks later register calls; the game's freeze also fails if intrusive holders
     * were left unregistered.
     */
    public Registry<T> freeze() { frozen = true; return this; }

    public void bindTags(Map<TagKey<T>, List<Holder<T>>> tags) {
        Map<Holder.Reference<T>, Set<TagKey<T>>> per = new IdentityHashMap<>();
        for (Holder.Reference<T> r : byId) per.put(r, new HashSet<>());
        tags.forEach((tag, members) -> {
            for (Holder<T> h : members) {
                Holder.Reference<T> r = h.unwrapKey().map(byKey::get).orElse(null);
                if (r == null) throw new IllegalStateException("Can't bind tag " + tag + ": " + h + " is not in " + key);
                per.get(r).add(tag);
            }
        });
        per.forEach(Holder.Reference::bindTags);
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }
    private T val(Holder.Reference<T> r) { return r == null ? null : r.value(); }
    public T get(ResourceLocation id) { return id == null ? null : val(byLocation.get(id)); }
    public T get(ResourceKey<T> k) { return k == null ? null : val(byKey.get(k)); }
    public ResourceLocation getKey(T value) { Holder.Reference<T> r = byValue.get(value); return r == null ? null : r.key().location(); }
    public Optional<ResourceKey<T>> getResourceKey(T value) { return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key); }
    public int getId(T value) { return byId.indexOf(byValue.get(value)); }
    public Set<ResourceLocation> keySet() { return byKey.keySet().stream().map(ResourceKey::location).collect(Collectors.toCollection(LinkedHashSet::new)); }
    public Set<ResourceKey<T>> registryKeySet() { return Collections.unmodifiableSet(byKey.keySet()); }
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() { return byId.stream().map(r -> Map.entry(r.key(), r.value())).collect(Collectors.toCollection(LinkedHashSet::new)); }
    public boolean containsKey(ResourceLocation id) { return byLocation.containsKey(id); }
    public boolean containsKey(ResourceKey<T> k) { return byKey.containsKey(k); }
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) { return Optional.ofNullable(k == null ? null : byKey.get(k)); }
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(id == null ? null : byLocation.get(id)); }
    public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> r = byValue.get(value); return r != null ? r : Holder.direct(value); }
    public Stream<Holder.Reference<T>> holders() { return List.copyOf(byId).stream(); }
    public Stream<T> stream() { return holders().map(Holder.Reference::value); }
    public Iterator<T> iterator() { return stream().iterator(); }
    public int size() { return byId.size(); }
    public HolderLookup.RegistryLookup<T> asLookup() {
        return new HolderLookup.RegistryLookup<T>() {
            public ResourceKey<? extends Registry<? extends T>> key() { return key; }
            public Stream<Holder.Reference<T>> listElements() { return holders(); }
            public Optional<Holder.Reference<T>> get(ResourceKey<T> k) { return getHolder(k); }
        };
    }
    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
