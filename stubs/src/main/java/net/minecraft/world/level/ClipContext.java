// Stand-in for Minecraft 1.21.1's ClipContext (what a ray through blocks stops at)
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class ClipContext {
    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;
    @Nullable private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) { this.from = from; this.to = to; this.block = block; this.fluid = fluid; this.entity = entity; }
    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }
    @Nullable public Entity getEntity() { return entity; }
    public boolean blockHits(BlockState s) {
        if (s.isAir()) return false;
        return switch (block) { case COLLIDER, VISUAL, FALLDAMAGE_RESETTING -> s.blocksMotion(); case OUTLINE -> !s.getBlock().properties().liquid; };
    }
    public boolean fluidHits(FluidState f) {
        return switch (fluid) { case NONE -> false; case SOURCE_ONLY -> f.isSource(); case ANY -> !f.isEmpty(); case WATER -> f.is(net.minecraft.world.level.material.Fluids.WATER) || f.is(net.minecraft.world.level.material.Fluids.FLOWING_WATER); };
    }
    public enum Block { COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING }
    public enum Fluid { NONE, SOURCE_ONLY, ANY, WATER }
}
