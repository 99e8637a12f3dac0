// Stand-in for Minecraft 1.21.1's PotionContents
package net.minecraft.world.item.alchemy;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor, List<MobEffectInstance> customEffects) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty(), Optional.empty(), List.of());
    public static final int BASE_POTION_COLOR = 0xFF385DC6;

    public PotionContents(Holder<Potion> potion) { this(Optional.of(potion), Optional.empty(), List.of()); }

    public Iterable<MobEffectInstance> getAllEffects() {
        List<MobEffectInstance> all = new ArrayList<>();
        potion.ifPresent(p -> all.addAll(p.value().getEffects()));
        all.addAll(customEffects);
        return all;
    }

    public int getColor() { return customColor.orElseGet(() -> getColorOptional(getAllEffects()).orElse(BASE_POTION_COLOR)); }

    private static Optional<Integer> getColorOptional(Iterable<MobEffectInstance> effects) {
        int r = 0, g = 0, b = 0, total = 0;
        for (MobEffectInstance e : effects) {
            if (!e.isVisible()) continue;
            int c = e.getEffect().value().getColor();
            int w = e.getAmplifier() + 1;
            r += w * (c >> 16 & 255);
            g += w * (c >> 8 & 255);
            b += w * (c & 255);
            total += w;
        }
        if (total == 0) return Optional.empty();
        return Optional.of(0xFF000000 | (r / total) << 16 | (g / total) << 8 | b / total);
    }
}
