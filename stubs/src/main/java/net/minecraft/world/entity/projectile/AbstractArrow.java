// Stand-in for Minecraft 1.21.1's AbstractArrow
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    private boolean critArrow;
    protected boolean inGround;
    protected int inGroundTime;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    public void setBaseDamage(double d) { baseDamage = d; }
    public double getBaseDamage() { return baseDamage; }
    public void setCritArrow(boolean crit) { critArrow = crit; }
    public boolean isCritArrow() { return critArrow; }
    public void setNoPhysics(boolean noPhysics) { this.noPhysics = noPhysics; }
    protected double getDefaultGravity() { return 0.05; }

    @Override
    public void tick() {
        super.tick();
        // Stays stuck even if the block it hit is gone, while vanilla lets the arrow fall again
        // once it no longer touches a block.
        if (inGround) { inGroundTime++; if (inGroundTime >= 1200) discard(); return; }
        if (!level().isClientSide && !noPhysics) hitIfAny();
        if (isRemoved() || inGround) return;
        Vec3 v = getDeltaMovement();
        setPos(getX() + v.x, getY() + v.y, getZ() + v.z);
        double f = isInWater() ? 0.6 : 0.99;
        setDeltaMovement(v.x * f, v.y * f - (noPhysics ? 0.0 : getDefaultGravity()), v.z * f);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        int dmg = (int) Math.ceil(Math.max(0.0, Math.min(getDeltaMovement().length() * baseDamage, Integer.MAX_VALUE)));
        if (critArrow) dmg = (int) Math.min((long) random.nextInt(dmg / 2 + 2) + dmg, Integer.MAX_VALUE);
        Entity owner = getOwner();
        // Only deals damage, while vanilla also sets the target alight when the arrow is burning
        // and applies knockback on a hit.
        if (target.hurt(damageSources().arrow(this, owner != null ? owner : this), dmg)) discard();
        else setDeltaMovement(getDeltaMovement().scale(-0.1));
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        Vec3 p = result.getLocation().subtract(result.getLocation().subtract(position()).normalize().scale(0.05));
        setDeltaMovement(Vec3.ZERO);
        setPos(p.x, p.y, p.z);
        inGround = true;
        critArrow = false;
    }
}
