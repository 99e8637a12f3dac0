// Stand-in for Minecraft 1.21.1's Explosion (rays break blocks; entities in reach, after ExplosionEvent.Detonate, take damage and knockback)
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import org.jetbrains.annotations.Nullable;

public class Explosion {
    private final Level level;
    @Nullable private final Entity source;
    private final DamageSource damageSource;
    private final double x, y, z;
    private final float radius;
    private final boolean fire;
    private final BlockInteraction blockInteraction;
    private final Set<BlockPos> toBlow = new LinkedHashSet<>();

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) {
        this.level = level; this.source = source; this.x = x; this.y = y; this.z = z; this.radius = radius; this.fire = fire; this.blockInteraction = interaction;
        damageSource = level.damageSources().explosion(source, getIndirectSourceEntity());
    }

    public Vec3 center() { return new Vec3(x, y, z); }
    public float radius() { return radius; }
    @Nullable public Entity getDirectSourceEntity() { return source; }
    @Nullable public LivingEntity getIndirectSourceEntity() {
        if (source instanceof PrimedTnt t) return t.getOwner();
        if (source instanceof Projectile p && p.getOwner() instanceof LivingEntity l) return l;
        return source instanceof LivingEntity l ? l : null;
    }

    public static float getSeenPercent(Vec3 c, Entity e) {
        AABB b = e.getBoundingBox();
        double sx = 1 / ((b.maxX - b.minX) * 2 + 1), sy = 1 / ((b.maxY - b.minY) * 2 + 1), sz = 1 / ((b.maxZ - b.minZ) * 2 + 1);
        double ox = (1 - Math.floor(1 / sx) * sx) / 2, oz = (1 - Math.floor(1 / sz) * sz) / 2;
        int seen = 0, all = 0;
        for (double i = 0; i <= 1; i += sx) for (double j = 0; j <= 1; j += sy) for (double k = 0; k <= 1; k += sz, all++) {
            Vec3 p = new Vec3(Mth.lerp(i, b.minX, b.maxX) + ox, Mth.lerp(j, b.minY, b.maxY), Mth.lerp(k, b.minZ, b.maxZ) + oz);
            if (e.level().clip(new ClipContext(p, c, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, e)).getType() == HitResult.Type.MISS) seen++;
        }
        return all == 0 ? 0 : (float) seen / all;
    }

    public void explode() {
        level.gameEvent(source, GameEvent.EXPLODE, center());
        for (int i = 0; i < 16; i++) for (int j = 0; j < 16; j++) for (int k = 0; k < 16; k++) {
            if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) continue;
            double dx = i / 15.0 * 2 - 1, dy = j / 15.0 * 2 - 1, dz = k / 15.0 * 2 - 1, len = Math.sqrt(dx * dx + dy * dy + dz * dz) / 0.3;
            double px = x, py = y, pz = z;
            for (float power = radius * (0.7f + level.random.nextFloat() * 0.6f); power > 0; power -= 0.22500001f, px += dx / len, py += dy / len, pz += dz / len) {
                BlockPos p = BlockPos.containing(px, py, pz);
                if (level.isOutsideBuildHeight(p)) break;
                BlockState s = level.getBlockState(p);
                if (!s.isAir() || !s.getFluidState().isEmpty()) power -= (Math.max(s.getBlock().getExplosionResistance(), s.getFluidState().isEmpty() ? 0 : 100f) + 0.3f) * 0.3f;
                if (power > 0 && !s.isAir()) toBlow.add(p);
            }
        }
        float diameter = radius * 2;
        List<Entity> list = level.getEntities(source, new AABB(Mth.floor(x - diameter - 1), Mth.floor(y - diameter - 1), Mth.floor(z - diameter - 1), Mth.floor(x + diameter + 1), Mth.floor(y + diameter + 1), Mth.floor(z + diameter + 1)));
        list.removeIf(e -> Math.sqrt(e.distanceToSqr(center())) / diameter > 1);
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this, list));
        // Unlike the real explosion, entities that ignore explosions are not skipped, and
        // explosion knockback resistance does not reduce the push.
        for (Entity e : list) {
            double d = Math.sqrt(e.distanceToSqr(center())) / diameter;
            double ex = e.getX() - x, ey = (e instanceof PrimedTnt ? e.getY() : e.getEyeY()) - y, ez = e.getZ() - z, l = Math.sqrt(ex * ex + ey * ey + ez * ez);
            if (d > 1 || l == 0) continue;
            double impact = (1 - d) * getSeenPercent(center(), e);
            e.hurt(damageSource, (float) ((impact * impact + impact) / 2 * 7 * diameter + 1));
            e.setDeltaMovement(e.getDeltaMovement().add(ex / l * impact, ey / l * impact, ez / l * impact));
        }
    }

    public void finalizeExplosion(boolean spawnParticles) {
        if (level.isClientSide) return;
        if (blockInteraction == BlockInteraction.DESTROY_WITH_DECAY) for (BlockPos p : toBlow) {
            BlockState s = level.getBlockState(p);
            if (s.isAir()) continue;
            if (s.getBlock() instanceof TntBlock tnt) tnt.onCaughtFire(s, level, p, null, getIndirectSourceEntity());
            else if (level.random.nextFloat() < 1 / radius && !s.getBlock().properties().liquid) Block.popResource(level, p, new ItemStack(s.getBlock()));
            level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
        if (fire) for (BlockPos p : toBlow)
            if (level.random.nextInt(3) == 0 && level.getBlockState(p).isAir() && level.getBlockState(p.below()).isSolidRender(level, p.below())) level.setBlockAndUpdate(p, Blocks.FIRE.defaultBlockState());
    }

    /**
     * Lacks the real DESTROY mode, and TRIGGER_BLOCK does nothing to blocks here, while the real
     * one activates blocks such as buttons.
     */
    public enum BlockInteraction { KEEP, DESTROY_WITH_DECAY, TRIGGER_BLOCK }
}
