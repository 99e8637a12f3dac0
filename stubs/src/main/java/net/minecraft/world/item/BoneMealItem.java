// Stand-in for Minecraft 1.21.1's BoneMealItem (with NeoForge's applyBonemeal)
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BoneMealItem extends Item {
    public BoneMealItem(Item.Properties properties) { super(properties); }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        if (applyBonemeal(context.getItemInHand(), level, context.getClickedPos(), context.getPlayer())) {
            if (!level.isClientSide()) level.levelEvent(1505, context.getClickedPos(), 15);
            return InteractionResult.sidedSuccess(level.isClientSide());
        }
        // Unlike the game, nothing here tries to grow water plants in front of the clicked face
        // before passing.
        return InteractionResult.PASS;
    }

    public static boolean applyBonemeal(ItemStack stack, Level level, BlockPos pos, Player player) {
        BlockState state = level.getBlockState(pos);
        // Unlike NeoForge, no bone meal event is posted first.
        if (state.getBlock() instanceof BonemealableBlock b && b.isValidBonemealTarget(level, pos, state)) {
            if (level instanceof ServerLevel server) {
                if (b.isBonemealSuccess(level, level.getRandom(), pos, state)) b.performBonemeal(server, level.getRandom(), pos, state);
                stack.shrink(1);
            }
            return true;
        }
        return false;
    }
}
