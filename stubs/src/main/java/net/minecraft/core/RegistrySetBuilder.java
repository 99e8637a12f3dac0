// Stand-in for Minecraft 1.21.1's RegistrySetBuilder: data-pack registries to build from bootstrap functions.
package net.minecraft.core;

import java.util.*;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

public class RegistrySetBuilder {
    private final List<RegistryStub<?>> entries = new ArrayList<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new RegistryStub<>(key, bootstrap)); return this;
    }
    public List<ResourceKey<? extends Registry<?>>> getEntryKeys() { return entries.stream().<ResourceKey<? extends Registry<?>>>map(RegistryStub::key).toList(); }
    /**
     * Builds and freezes each registry from its bootstrap alone. The game's buildPatch takes
     * existing registries and a cloner, and patches them.
     */
    public HolderLookup.Provider buildPatch() { return HolderLookup.Provider.create(entries.stream().map(RegistryStub::build)); }
    public interface RegistryBootstrap<T> { void run(BootstrapContext<T> context); }

    private record RegistryStub<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        HolderLookup.RegistryLookup<?> build() {
            MappedRegistry<T> registry = new MappedRegistry<>(key);
            bootstrap.run(registry::register);
            return registry.freeze().asLookup();
        }
    }
}
