// Stand-in for Minecraft 1.21.1's WindCharge
package net.minecraft.world.entity.projectile.windcharge;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WindCharge extends AbstractWindCharge {
    public WindCharge(EntityType<? extends AbstractWindCharge> type, Level level) { super(type, level); }
    public WindCharge(Player player, Level level, double x, double y, double z) { super(EntityType.WIND_CHARGE, level, player, x, y, z); }
    public WindCharge(Level level, double x, double y, double z, Vec3 motion) { super(EntityType.WIND_CHARGE, level, null, x, y, z); setDeltaMovement(motion); }

    @Override protected void explode(Vec3 pos) { level().explode(this, pos.x, pos.y, pos.z, 1.2F, false, Level.ExplosionInteraction.TRIGGER); }
}
