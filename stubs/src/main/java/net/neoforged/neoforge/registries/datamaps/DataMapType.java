// Stand-in for NeoForge's DataMapType
package net.neoforged.neoforge.registries.datamaps;

import java.util.function.Function;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public record DataMapType<R, T>(ResourceKey<Registry<R>> registryKey, ResourceLocation id, Codec<T> codec) {
    public Function<T, JsonElement> encoder() { return v -> codec.write(v).getOrThrow(); }
}
