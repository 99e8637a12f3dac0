// Stand-in for DataFixerUpper's Products (the field groups of a RecordCodecBuilder)
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.*;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;

/**
 * Field groups whose apply joins their fields into one record builder.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public interface Products {
    record P3<F extends K1, T1, T2, T3>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3) {
        /**
         * The instance argument is ignored here, whereas the library applies the fields through
         * it.
         */
        public <O, R> App<F, R> apply(RecordCodecBuilder.Instance<O> instance, Function3<T1, T2, T3, R> f) {
            return (App) RecordCodecBuilder.combine((List) List.of(t1, t2, t3), v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2]));
        }
    }
    record P4<F extends K1, T1, T2, T3, T4>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4) {
        public <O, R> App<F, R> apply(RecordCodecBuilder.Instance<O> instance, Function4<T1, T2, T3, T4, R> f) {
            return (App) RecordCodecBuilder.combine((List) List.of(t1, t2, t3, t4), v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]));
        }
    }
    record P7<F extends K1, T1, T2, T3, T4, T5, T6, T7>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5, App<F, T6> t6, App<F, T7> t7) {
        public <O, R> App<F, R> apply(RecordCodecBuilder.Instance<O> instance, Function7<T1, T2, T3, T4, T5, T6, T7, R> f) {
            return (App) RecordCodecBuilder.combine((List) List.of(t1, t2, t3, t4, t5, t6, t7),
                v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6]));
        }
    }
}
