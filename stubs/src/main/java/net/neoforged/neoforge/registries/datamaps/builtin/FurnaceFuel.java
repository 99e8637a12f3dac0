// Stand-in for NeoForge's FurnaceFuel data map value
package net.neoforged.neoforge.registries.datamaps.builtin;

import com.mojang.serialization.Codec;

public record FurnaceFuel(int burnTime) {
    public static final Codec<FurnaceFuel> CODEC = Codec.INT.fieldOf("burn_time").codec().xmap(FurnaceFuel::new, FurnaceFuel::burnTime);
}
