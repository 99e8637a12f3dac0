/*
 * An immutable record of one armor effect entry: a slot, a key, and a registry id for the effect,
 * plus leveling and stacking options. CODEC decodes it from data-driven content.
 */
package net.ixdara.retrofantasy.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.ResourceLocation;

public record ArmorEffectSpec(
        String slot,
        String key,
        ResourceLocation effect,
        int amplifier,
        int max_level,
        boolean stacks,
        String stack_from
) {
    /**
     * Slot, key and effect are required, so decoding fails without them. If omitted, amplifier
     * becomes 1 and max_level becomes Integer.MAX_VALUE. Stacks becomes true, and stack_from
     * becomes the string "1", kept as text rather than a number.
     */
    public static final Codec<ArmorEffectSpec> CODEC =
            RecordCodecBuilder.create(i -> i.group(
                    Codec.STRING.fieldOf("slot").forGetter(ArmorEffectSpec::slot),
                    Codec.STRING.fieldOf("key").forGetter(ArmorEffectSpec::key),
                    ResourceLocation.CODEC.fieldOf("effect").forGetter(ArmorEffectSpec::effect),
                    Codec.INT.optionalFieldOf("amplifier", 1).forGetter(ArmorEffectSpec::amplifier),
                    Codec.INT.optionalFieldOf("max_level", Integer.MAX_VALUE).forGetter(ArmorEffectSpec::max_level),
                    Codec.BOOL.optionalFieldOf("stacks", true).forGetter(ArmorEffectSpec::stacks),
                    Codec.STRING.optionalFieldOf("stack_from", "1").forGetter(ArmorEffectSpec::stack_from)
            ).apply(i, ArmorEffectSpec::new));
}
