// Stand-in for Minecraft 1.21.1's AbstractWindCharge (no gravity; on a hit: 1 wind-charge damage to an entity, then its burst)
package net.minecraft.world.entity.projectile.windcharge;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class AbstractWindCharge extends Projectile {
    protected AbstractWindCharge(EntityType<? extends AbstractWindCharge> type, Level level) { super(type, level); }
    protected AbstractWindCharge(EntityType<? extends AbstractWindCharge> type, Level level, Entity owner, double x, double y, double z) {
        this(type, level);
        setOwner(owner);
        setPos(x, y, z);
        setOldPosAndRot();
    }

    protected abstract void explode(Vec3 pos);

    @Override
    public void tick() {
        super.tick();
        if (hitThenMove() != null && !level().isClientSide && getY() > level().getMaxBuildHeight() + 30) { explode(position()); discard(); }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        if (level().isClientSide) return;
        LivingEntity owner = getOwner() instanceof LivingEntity l ? l : null;
        // Unlike the real wind charge, the owner is not marked as having hurt the target, and no
        // post-attack enchantment effects run.
        result.getEntity().hurt(damageSources().windCharge(this, owner), 1.0F);
        explode(position());
    }
    @Override protected void onHitBlock(BlockHitResult result) { if (!level().isClientSide) explode(result.getLocation()); }
    @Override protected void onHit(HitResult result) { super.onHit(result); if (!level().isClientSide) discard(); }
    @Override protected boolean canHitEntity(Entity target) { return super.canHitEntity(target) && !(target instanceof AbstractWindCharge); }
}
