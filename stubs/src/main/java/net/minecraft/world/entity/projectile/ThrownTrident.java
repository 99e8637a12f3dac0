// Stand-in for Minecraft 1.21.1's ThrownTrident
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class ThrownTrident extends AbstractArrow {
    private boolean dealtDamage;

    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) { super(type, level); }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity owner = getOwner();
        dealtDamage = true;
        // Deals a fixed 8 damage, while the real trident lets its item's enchantments modify it.
        result.getEntity().hurt(damageSources().trident(this, owner == null ? this : owner), 8.0F);
        setDeltaMovement(getDeltaMovement().multiply(-0.01, -0.1, -0.01));
    }
    @Override protected boolean canHitEntity(Entity target) { return !dealtDamage && super.canHitEntity(target); }
}
