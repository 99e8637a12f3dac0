// Stand-in for Minecraft 1.21.1's ThrownPotion (on its hit: its potion's effects splash on the living within 4 blocks, instant ones at once, level event 2002, then discarded)
package net.minecraft.world.entity.projectile;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public class ThrownPotion extends ThrowableItemProjectile {
    public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) { super(type, level); }

    @Override protected Item getDefaultItem() { return Items.SPLASH_POTION; }
    @Override protected double getDefaultGravity() { return 0.05; }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!level().isClientSide) {
            // Water and lingering potions get no special handling here, where the game douses fire
            // for water and leaves a cloud for lingering.
            PotionContents contents = getItem().has(DataComponents.POTION_CONTENTS) ? getItem().get(DataComponents.POTION_CONTENTS) : PotionContents.EMPTY;
            Entity hit = result instanceof EntityHitResult e ? e.getEntity() : null;
            for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(4.0, 2.0, 4.0))) {
                double d = distanceToSqr(target);
                if (d >= 16.0) continue;
                // the entity hit directly at full strength, the others less with distance
                double scale = target == hit ? 1.0 : 1.0 - Math.sqrt(d) / 4.0;
                for (MobEffectInstance e : contents.getAllEffects()) {
                    if (e.getEffect().value().isInstantenous()) { e.getEffect().value().applyInstantenousEffect(this, getOwner(), target, e.getAmplifier(), scale); continue; }
                    int t = e.isInfiniteDuration() ? -1 : (int) (scale * e.getDuration() + 0.5);
                    if (t == -1 || t > 20) target.addEffect(new MobEffectInstance(e.getEffect(), t, e.getAmplifier(), e.isAmbient(), e.isVisible()), getOwner());
                }
            }
            // This always sends 2002, where the game sends 2007 when any effect is instant.
            level().levelEvent(2002, blockPosition(), contents.getColor());
            discard();
        }
    }
}
