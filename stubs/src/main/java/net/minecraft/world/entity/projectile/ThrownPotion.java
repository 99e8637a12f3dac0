// Stand-in for Minecraft 1.21.1's ThrownPotion (breaks on its hit: level event 2002, then discarded)
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class ThrownPotion extends ThrowableItemProjectile {
    public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) { super(type, level); }

    @Override protected Item getDefaultItem() { return Items.SPLASH_POTION; }
    @Override protected double getDefaultGravity() { return 0.05; }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!level().isClientSide) {
            level().levelEvent(2002, blockPosition(), 0x385DC6);
            discard();
        }
    }
}
