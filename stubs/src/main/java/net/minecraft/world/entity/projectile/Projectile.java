// Stand-in for Minecraft 1.21.1's Projectile (owner; a tick's hit along its motion posts ProjectileImpactEvent, then onHitEntity/onHitBlock)
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) { cachedOwner = owner; }
    public Entity getOwner() { return cachedOwner; }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double r = Math.PI / 180.0;
        // The spread here is Gaussian with 0.0075 times inaccuracy on each axis, while vanilla
        // 1.21 uses a triangular spread of 0.0172275 times inaccuracy.
        Vec3 v = new Vec3(-Math.sin(yRot * r) * Math.cos(xRot * r), -Math.sin((xRot + roll) * r), Math.cos(yRot * r) * Math.cos(xRot * r)).normalize().add(random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy).scale(velocity);
        double h = Math.sqrt(v.x * v.x + v.z * v.z);
        setYRot((float) (Math.atan2(v.x, v.z) * 180.0 / Math.PI));
        setXRot((float) (Math.atan2(v.y, h) * 180.0 / Math.PI));
        Vec3 m = shooter.getDeltaMovement();
        setDeltaMovement(v.add(m.x, shooter.onGround() ? 0.0 : m.y, m.z));
    }

    protected boolean canHitEntity(Entity target) {
        return target.isAlive() && target.isPickable() && (leftOwner || target != cachedOwner);
    }

    @Override
    public void tick() {
        if (!leftOwner) leftOwner = cachedOwner == null || !cachedOwner.getBoundingBox().intersects(getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0));
        super.tick();
    }

    protected void hitIfAny() {
        Vec3 from = position(), to = from.add(getDeltaMovement());
        HitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.getType() != HitResult.Type.MISS) to = hit.getLocation();
        Entity best = null; Vec3 bestAt = null; double bestD = Double.MAX_VALUE;
        AABB sweep = getBoundingBox().expandTowards(to.subtract(from)).inflate(1.0);
        for (Entity e : level().getEntities(this, sweep, this::canHitEntity)) {
            AABB box = e.getBoundingBox().inflate(0.3);
            Optional<Vec3> at = box.contains(from) ? Optional.of(from) : box.clip(from, to);
            if (at.isPresent() && from.distanceToSqr(at.get()) < bestD) { best = e; bestAt = at.get(); bestD = from.distanceToSqr(bestAt); }
        }
        if (best != null) hit = new EntityHitResult(best, bestAt);
        if (hit.getType() == HitResult.Type.MISS || NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit)).isCanceled()) return;
        onHit(hit);
    }
    protected void onHit(HitResult result) {
        if (result.getType() == HitResult.Type.ENTITY) onHitEntity((EntityHitResult) result);
        else if (result.getType() == HitResult.Type.BLOCK) onHitBlock((BlockHitResult) result);
    }
    protected void onHitEntity(EntityHitResult result) {}
    /**
     * Empty here, while vanilla's base onHitBlock lets the struck block react through its
     * onProjectileHit.
     */
    protected void onHitBlock(BlockHitResult result) {}

    // A hit along this tick's motion, then the move by it; null when the hit removed the projectile
    protected Vec3 hitThenMove() {
        if (!level().isClientSide) hitIfAny();
        if (isRemoved()) return null;
        Vec3 v = getDeltaMovement();
        setPos(getX() + v.x, getY() + v.y, getZ() + v.z);
        return v;
    }
}
