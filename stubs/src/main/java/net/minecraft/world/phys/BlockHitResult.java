// Stand-in for Minecraft 1.21.1's BlockHitResult
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;

    /**
     * The inside argument is ignored in this stub; Minecraft's BlockHitResult keeps it and returns
     * it from isInside().
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) { this(false, location, direction, pos); }
    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos pos) { super(location); this.miss = miss; this.direction = direction; this.blockPos = pos; }
    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) { return new BlockHitResult(true, location, direction, pos); }
    public BlockPos getBlockPos() { return blockPos; }
    public Direction getDirection() { return direction; }
    public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
