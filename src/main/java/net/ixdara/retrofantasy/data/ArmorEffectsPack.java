/*
 * An immutable record of one set of armor effect data. It holds the thresholds plus lists of
 * pattern, material and combo entries. Pattern and material entries reuse ArmorEffectSpec, while
 * combos use the nested ComboSpec. The three nested codecs compose into CODEC, so one decode
 * yields the whole structure.
 */
package net.ixdara.retrofantasy.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record ArmorEffectsPack(
        Thresholds thresholds,
        List<ArmorEffectSpec> patterns,
        List<ArmorEffectSpec> materials,
        List<ComboSpec> combos
) {
    /**
     * Every field is optional: with none given, decoding yields pattern 1, material 1, combo 2.
     */
    public record Thresholds(int pattern, int material, int combo) {
        public static final Codec<Thresholds> CODEC =
                RecordCodecBuilder.create(i -> i.group(
                        Codec.INT.optionalFieldOf("pattern", 1).forGetter(Thresholds::pattern),
                        Codec.INT.optionalFieldOf("material", 1).forGetter(Thresholds::material),
                        Codec.INT.optionalFieldOf("combo", 2).forGetter(Thresholds::combo)
                ).apply(i, Thresholds::new));
    }

    /**
     * Differs from ArmorEffectSpec by taking a list of keys instead of one. Its stack_from
     * defaults to the string "threshold" rather than "1".
     */
    public record ComboSpec(
            String slot,
            List<String> keys,
            ResourceLocation effect,
            int amplifier,
            int max_level,
            boolean stacks,
            String stack_from
    ) {
        public static final Codec<ComboSpec> CODEC =
                RecordCodecBuilder.create(i -> i.group(
                        Codec.STRING.fieldOf("slot").forGetter(ComboSpec::slot),
                        Codec.STRING.listOf().fieldOf("keys").forGetter(ComboSpec::keys),
                        ResourceLocation.CODEC.fieldOf("effect").forGetter(ComboSpec::effect),
                        Codec.INT.optionalFieldOf("amplifier", 1).forGetter(ComboSpec::amplifier),
                        Codec.INT.optionalFieldOf("max_level", Integer.MAX_VALUE).forGetter(ComboSpec::max_level),
                        Codec.BOOL.optionalFieldOf("stacks", true).forGetter(ComboSpec::stacks),
                        Codec.STRING.optionalFieldOf("stack_from", "threshold").forGetter(ComboSpec::stack_from)
                ).apply(i, ComboSpec::new));
    }

    /**
     * The thresholds object is required, but since all its fields are optional, an empty object
     * passes. For example, {"thresholds":{}} decodes to Thresholds(1, 1, 2) with patterns,
     * materials and combos all empty lists.
     */
    public static final Codec<ArmorEffectsPack> CODEC =
            RecordCodecBuilder.create(i -> i.group(
                    Thresholds.CODEC.fieldOf("thresholds").forGetter(ArmorEffectsPack::thresholds),
                    ArmorEffectSpec.CODEC.listOf().optionalFieldOf("patterns", List.of()).forGetter(ArmorEffectsPack::patterns),
                    ArmorEffectSpec.CODEC.listOf().optionalFieldOf("materials", List.of()).forGetter(ArmorEffectsPack::materials),
                    ComboSpec.CODEC.listOf().optionalFieldOf("combos", List.of()).forGetter(ArmorEffectsPack::combos)
            ).apply(i, ArmorEffectsPack::new));
}
