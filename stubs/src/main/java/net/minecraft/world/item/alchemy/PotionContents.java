// Stand-in for Minecraft 1.21.1's PotionContents
package net.minecraft.world.item.alchemy;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor, List<MobEffectInstance> customEffects) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty(), Optional.empty(), List.of());

    public PotionContents(Holder<Potion> potion) { this(Optional.of(potion), Optional.empty(), List.of()); }

    public Iterable<MobEffectInstance> getAllEffects() {
        List<MobEffectInstance> all = new ArrayList<>();
        potion.ifPresent(p -> all.addAll(p.value().getEffects()));
        all.addAll(customEffects);
        return all;
    }

    public int getColor() {
        if (customColor.isPresent()) return customColor.get();
        int r = 0, g = 0, b = 0, n = 0;
        for (MobEffectInstance e : getAllEffects()) {
            if (!e.isVisible()) continue;
            int c = e.getEffect().value().getColor(), w = e.getAmplifier() + 1;
            r += w * (c >> 16 & 255); g += w * (c >> 8 & 255); b += w * (c & 255); n += w;
        }
        return n == 0 ? 0xFF385DC6 : 0xFF000000 | (r / n) << 16 | (g / n) << 8 | b / n;
    }
}
