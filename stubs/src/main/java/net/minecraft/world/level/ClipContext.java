// Stand-in for Minecraft 1.21.1's ClipContext (a ray that stops at blocks with collision)
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class ClipContext {
    private final Vec3 from, to;
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) { this.from = from; this.to = to; }
    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }
    public boolean blockHits(BlockState s) { return s.blocksMotion(); }
    public enum Block { COLLIDER }
    public enum Fluid { NONE }
}
