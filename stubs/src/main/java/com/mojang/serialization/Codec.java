// Stand-in for DataFixerUpper's Codec: the stand-in's codecs read and write Gson trees only (no DynamicOps)
package com.mojang.serialization;

import com.google.gson.*;
import java.util.*;
import java.util.function.Function;

/**
 * Each codec is a pair of functions to and from JSON elements; the list, mapping and field codecs
 * are built on those two.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public interface Codec<A> {
    DataResult<A> read(JsonElement json);
    DataResult<JsonElement> write(A value);

    static <A> Codec<A> of(Function<JsonElement, DataResult<A>> reader, Function<A, DataResult<JsonElement>> writer) {
        return new Codec<>() {
            public DataResult<A> read(JsonElement j) { try { return reader.apply(j); } catch (RuntimeException e) { return DataResult.error(() -> "Cannot read " + j + ": " + e); } }
            public DataResult<JsonElement> write(A value) { return writer.apply(value); }
        };
    }
    private static <A> Codec<A> primitive(Function<JsonElement, A> reader, Function<A, JsonPrimitive> writer) {
        return of(j -> j != null && j.isJsonPrimitive() ? DataResult.success(reader.apply(j)) : DataResult.error(() -> "Not a primitive: " + j), v -> DataResult.success(writer.apply(v)));
    }
    Codec<Integer> INT = primitive(JsonElement::getAsInt, JsonPrimitive::new);
    Codec<Boolean> BOOL = primitive(JsonElement::getAsBoolean, JsonPrimitive::new);
    Codec<String> STRING = primitive(JsonElement::getAsString, JsonPrimitive::new);

    default Codec<List<A>> listOf() {
        return of(j -> {
            List<A> out = new ArrayList<>();
            // Reading stops at the first failing element with no partial list, whereas the
            // library's list codec reports one.
            for (JsonElement e : j.getAsJsonArray()) { DataResult<A> r = read(e); if (r.isError()) return (DataResult) r; out.add(r.getOrThrow()); }
            return DataResult.success(List.copyOf(out));
        }, list -> {
            JsonArray a = new JsonArray();
            for (A v : list) { DataResult<JsonElement> r = write(v); if (r.isError()) return r; a.add(r.getOrThrow()); }
            return DataResult.success(a);
        });
    }
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) { return of(j -> read(j).map(to), s -> write(from.apply(s))); }
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return of(j -> read(j).flatMap(a -> to.apply(a).map(s -> (S) s)), s -> write(from.apply(s)));
    }
    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this, Optional.empty()); }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return new MapCodec<>(name, this, Optional.of(defaultValue)); }
}
