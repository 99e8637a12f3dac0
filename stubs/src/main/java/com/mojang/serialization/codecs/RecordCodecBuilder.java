// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec from named fields, each with its getter
package com.mojang.serialization.codecs;

import com.google.gson.*;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.*;
import com.mojang.serialization.*;
import java.util.List;
import java.util.function.*;

/**
 * Each field builder holds a decoder from a JSON object and an encoder that adds its field to one;
 * create runs the grouped builder over a whole object.
 */
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final Function<JsonObject, DataResult<F>> decoder;
    private final BiFunction<O, JsonObject, DataResult<JsonObject>> encoder;

    private RecordCodecBuilder(Function<JsonObject, DataResult<F>> decoder, BiFunction<O, JsonObject, DataResult<JsonObject>> encoder) {
        this.decoder = decoder; this.encoder = encoder;
    }
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(codec::decode, (o, obj) -> codec.encode(getter.apply(o), obj));
    }
    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> b = (RecordCodecBuilder<O, O>) builder.apply(new Instance<>());
        return Codec.of(j -> b.decoder.apply(j.getAsJsonObject()),
            o -> b.encoder.apply(o, new JsonObject()).map(x -> (JsonElement) x));
    }

    @SuppressWarnings("unchecked")
    public static <O, R> RecordCodecBuilder<O, R> combine(List<? extends App<Mu<O>, ?>> fields, Function<Object[], R> constructor) {
        return new RecordCodecBuilder<>(obj -> {
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) {
                DataResult<?> r = ((RecordCodecBuilder<O, ?>) fields.get(i)).decoder.apply(obj);
                if (r.isError()) return (DataResult<R>) r;
                values[i] = r.getOrThrow();
            }
            return DataResult.success(constructor.apply(values));
        }, (o, obj) -> {
            DataResult<JsonObject> r = DataResult.success(obj);
            for (App<Mu<O>, ?> f : fields) r = r.flatMap(x -> ((RecordCodecBuilder<O, ?>) f).encoder.apply(o, x));
            return r;
        });
    }

    public static final class Mu<O> implements K1 {}

    public static final class Instance<O> {
        public <T1, T2, T3> Products.P3<Mu<O>, T1, T2, T3> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3) {
            return new Products.P3<>(t1, t2, t3);
        }
        public <T1, T2, T3, T4> Products.P4<Mu<O>, T1, T2, T3, T4> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4) {
            return new Products.P4<>(t1, t2, t3, t4);
        }
        public <T1, T2, T3, T4, T5, T6, T7> Products.P7<Mu<O>, T1, T2, T3, T4, T5, T6, T7> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2,
                App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6, App<Mu<O>, T7> t7) {
            return new Products.P7<>(t1, t2, t3, t4, t5, t6, t7);
        }
    }
}
