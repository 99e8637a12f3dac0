// Stand-in for Minecraft 1.21.1's TntBlock (fire or a redstone signal primes it)
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.gameevent.GameEvent;
import org.jetbrains.annotations.Nullable;

public class TntBlock extends Block {
    public TntBlock(Properties p) { super(p); }
    /**
     * UNSTABLE is never read here; Minecraft primes an unstable block when it is broken outside
     * creative mode.
     */
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(BlockStateProperties.UNSTABLE); }
    public void onCaughtFire(BlockState state, Level level, BlockPos pos, @Nullable Direction face, @Nullable LivingEntity igniter) {
        if (level.isClientSide) return;
        level.addFreshEntity(new PrimedTnt(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, igniter));
        // No priming sound plays here, unlike Minecraft.
        level.gameEvent(igniter, GameEvent.PRIME_FUSE, pos);
    }
    @Override protected void onPlace(BlockState s, Level level, BlockPos pos, BlockState old, boolean moved) { if (!old.is(this)) neighborChanged(s, level, pos, this, pos, moved); }
    @Override protected void neighborChanged(BlockState s, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moved) {
        if (level.hasNeighborSignal(pos)) { onCaughtFire(s, level, pos, null, null); level.removeBlock(pos, false); }
    }
}
