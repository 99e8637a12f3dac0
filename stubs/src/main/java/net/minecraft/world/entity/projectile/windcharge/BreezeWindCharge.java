// Stand-in for Minecraft 1.21.1's BreezeWindCharge
package net.minecraft.world.entity.projectile.windcharge;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BreezeWindCharge extends AbstractWindCharge {
    public BreezeWindCharge(EntityType<? extends AbstractWindCharge> type, Level level) { super(type, level); }

    @Override protected void explode(Vec3 pos) { level().explode(this, pos.x, pos.y, pos.z, 3.0F, false, Level.ExplosionInteraction.TRIGGER); }
}
