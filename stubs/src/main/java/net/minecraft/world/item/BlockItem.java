// Stand-in for Minecraft 1.21.1's BlockItem
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) { super(properties); this.block = block; BY_BLOCK.put(block, this); }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext c = new BlockPlaceContext(context);
        if (!c.canPlace()) return InteractionResult.FAIL;
        Level level = c.getLevel();
        BlockPos pos = c.getClickedPos();
        // The real item also requires that the state can survive there and that no entity
        // obstructs it.
        BlockState state = block.getStateForPlacement(c);
        if (state == null || !level.setBlock(pos, state, 11)) return InteractionResult.FAIL;
        Player player = c.getPlayer();
        block.setPlacedBy(level, pos, state, player, c.getItemInHand());
        if (player == null || !player.getAbilities().instabuild) c.getItemInHand().shrink(1);
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
