// Stand-in for NeoForge's ILivingEntityExtension (what LivingEvent.getEntity() offers under Java 17's instanceof rules)
package net.neoforged.neoforge.common.extensions;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.*;

public interface ILivingEntityExtension {
    boolean hasEffect(Holder<MobEffect> effect);
    MobEffectInstance getEffect(Holder<MobEffect> effect);
}
