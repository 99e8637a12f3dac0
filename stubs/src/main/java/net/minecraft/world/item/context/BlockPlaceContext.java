// Stand-in for Minecraft 1.21.1's BlockPlaceContext
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext c) {
        super(c.getLevel(), c.getPlayer(), c.getHand(), c.getItemInHand(), c.hitResult);
        // Ignores the held item, unlike the real context-aware replaceability check.
        replaceClicked = c.getLevel().getBlockState(c.getClickedPos()).canBeReplaced();
    }
    @Override public BlockPos getClickedPos() { return replaceClicked ? super.getClickedPos() : super.getClickedPos().relative(getClickedFace()); }
    public boolean canPlace() { return replaceClicked || getLevel().getBlockState(getClickedPos()).canBeReplaced(); }
}
