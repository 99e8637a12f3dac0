// Stand-in for Minecraft 1.21.1's DataComponentType (persistent form as a pair of NBT functions)
package net.minecraft.core.component;

import java.util.function.BiFunction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.Tag;

public final class DataComponentType<T> {
    private final BiFunction<T, HolderLookup.Provider, Tag> encoder;
    private final BiFunction<Tag, HolderLookup.Provider, T> decoder;

    public DataComponentType(BiFunction<T, HolderLookup.Provider, Tag> encoder, BiFunction<Tag, HolderLookup.Provider, T> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public Tag encode(T value, HolderLookup.Provider registries) { return encoder.apply(value, registries); }

    /**
     * Decoder failures come back as null here, where the game's persistent codec reports a
     * DataResult error.
     */
    public T decode(Tag tag, HolderLookup.Provider registries) {
        try {
            return decoder.apply(tag, registries);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this)); }
}
