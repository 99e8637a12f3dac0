// Stand-in for Minecraft 1.21.1's ShulkerBullet (flies without gravity, turning towards its target; a hit hurts and gives levitation)
package net.minecraft.world.entity.projectile;

import net.minecraft.core.Direction;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public class ShulkerBullet extends Projectile {
    private Entity finalTarget;
    private Direction.Axis currentMoveDirection;

    public ShulkerBullet(EntityType<? extends ShulkerBullet> type, Level level) { super(type, level); noPhysics = true; }
    public ShulkerBullet(Level level, LivingEntity shooter, Entity target, Direction.Axis axis) {
        this(EntityType.SHULKER_BULLET, level);
        setOwner(shooter);
        moveTo(shooter.getX(), shooter.getY() + shooter.getBbHeight() * 0.5, shooter.getZ(), shooter.getYRot(), shooter.getXRot());
        finalTarget = target;
        currentMoveDirection = axis;
    }

    public Entity getTarget() { return finalTarget; }
    public Direction.Axis getMoveAxis() { return currentMoveDirection; }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        // This steers smoothly, a fifth of the way towards the target's centre each tick, where
        // the game moves the bullet in axis-aligned steps.
        if (finalTarget != null && finalTarget.isAlive()) {
            Vec3 v = getDeltaMovement();
            double speed = Math.max(0.15, v.length());
            Vec3 want = new Vec3(finalTarget.getX() - getX(), finalTarget.getY() + finalTarget.getBbHeight() * 0.5 - getY(), finalTarget.getZ() - getZ()).normalize().scale(speed);
            setDeltaMovement(v.add(want.subtract(v).scale(0.2)));
        } else if (finalTarget != null) setDeltaMovement(getDeltaMovement().add(0.0, -0.04, 0.0));
        hitIfAny();
        if (isRemoved()) return;
        Vec3 v = getDeltaMovement();
        setPos(getX() + v.x, getY() + v.y, getZ() + v.z);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity owner = getOwner(), target = result.getEntity();
        if (target.hurt(damageSources().mobProjectile(this, owner instanceof LivingEntity l ? l : null), 4.0F) && target instanceof LivingEntity living)
            living.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 200), owner);
    }
    @Override protected void onHit(HitResult result) { super.onHit(result); discard(); }
    @Override protected void onHitBlock(BlockHitResult result) {}
    @Override public boolean isPickable() { return true; }
    @Override protected boolean canHitEntity(Entity e) { return super.canHitEntity(e) && !e.noPhysics; }
    /**
     * Unlike the game, no hurt sound or crit particles come before the discard.
     */
    @Override public boolean hurt(DamageSource source, float amount) { if (!level().isClientSide) discard(); return true; }
}
