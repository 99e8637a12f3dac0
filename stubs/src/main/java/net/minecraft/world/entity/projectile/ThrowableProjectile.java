// Stand-in for Minecraft 1.21.1's ThrowableProjectile
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }
    protected double getDefaultGravity() { return 0.03; }

    @Override
    public void tick() {
        super.tick();
        Vec3 v = hitThenMove();
        if (v == null) return;
        double f = isInWater() ? 0.8 : 0.99;
        setDeltaMovement(v.x * f, v.y * f - getDefaultGravity(), v.z * f);
    }
}
