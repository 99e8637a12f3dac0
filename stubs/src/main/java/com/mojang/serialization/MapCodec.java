// Stand-in for DataFixerUpper's MapCodec: one named field of a JSON object (optional when it has a default), or a unit
package com.mojang.serialization;

import com.google.gson.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import java.util.function.*;

public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final Optional<A> defaultValue;

    MapCodec(String name, Codec<A> codec, Optional<A> defaultValue) { this.name = name; this.codec = codec; this.defaultValue = defaultValue; }
    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>(null, null, Optional.empty()) {
            public DataResult<A> decode(JsonObject obj) { return DataResult.success(value.get()); }
            public DataResult<JsonObject> encode(A v, JsonObject into) { return DataResult.success(into); }
        };
    }
    /**
     * Reads only a Gson JsonObject here, where DataFixerUpper's MapCodec decodes through any
     * DynamicOps.
     */
    public DataResult<A> decode(JsonObject obj) {
        JsonElement e = obj.get(name);
        if (e == null) return defaultValue.map(DataResult::success).orElseGet(() -> DataResult.error(() -> "No key " + name + " in " + obj));
        return codec.read(e);
    }
    public DataResult<JsonObject> encode(A value, JsonObject into) {
        if (defaultValue.isPresent() && defaultValue.get().equals(value)) return DataResult.success(into);
        return codec.write(value).map(j -> { into.add(name, j); return into; });
    }
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }
    public Codec<A> codec() {
        return Codec.of(j -> decode(j.getAsJsonObject()), v -> encode(v, new JsonObject()).map(o -> (JsonElement) o));
    }
}
