// Stand-in for Minecraft 1.21.1's ExplosionDamageCalculator
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ExplosionDamageCalculator {
    public float getBlockExplosionResistance(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state) {
        return state.isAir() && state.getFluidState().isEmpty() ? 0 : Math.max(state.getBlock().getExplosionResistance(), state.getFluidState().isEmpty() ? 0 : 100f);
    }
    public boolean shouldBlockExplode(Explosion explosion, BlockGetter level, BlockPos pos, BlockState state, float power) { return true; }
    public boolean shouldDamageEntity(Explosion explosion, Entity entity) { return true; }
    public float getKnockbackMultiplier(Entity entity) { return 1f; }
    public float getEntityDamageAmount(Explosion explosion, Entity entity) {
        float diameter = explosion.radius() * 2;
        Vec3 c = explosion.center();
        double d = Math.sqrt(entity.distanceToSqr(c)) / diameter;
        double impact = (1 - d) * Explosion.getSeenPercent(c, entity);
        return (float) ((impact * impact + impact) / 2 * 7 * diameter + 1);
    }
}
