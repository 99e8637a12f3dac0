/*
 * A block with its own block entity that routes what a player clicks it with. Potions and milk
 * buckets go through the entity's potion insert, empty bottles and buckets take something back
 * out, and any other item goes one at a time into the entity's item inventory. All changes happen
 * on the server; the client only reports success. When the block is replaced by a different block,
 * the entity's drops method runs before the block's own removal.
 */
package net.ixdara.retrofantasy.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.ixdara.retrofantasy.block.entity.BrewingCauldronBlockEntity;

import org.jetbrains.annotations.Nullable;

public class BrewingCauldronBlock extends BaseEntityBlock {
    public static final MapCodec<BrewingCauldronBlock> CODEC = simpleCodec(BrewingCauldronBlock::new);

    public BrewingCauldronBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // With this shape the chunk renderer draws no block model, so what is seen must come from
        // a block-entity renderer.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BrewingCauldronBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Without the cauldron entity at this position, the click falls back to plain block use.
        if (!(level.getBlockEntity(pos) instanceof BrewingCauldronBlockEntity cauldron)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // The client returns SUCCESS at once so the hand swings; inserting and extracting happen
        // only on the server.
        if (level.isClientSide) return ItemInteractionResult.SUCCESS;

        // Potions and milk go into the potion slots
        if (stack.getItem() instanceof PotionItem || stack.is(Items.MILK_BUCKET)) {
            // A refused insert fails without using up the held item; creative players keep it even
            // when the insert succeeds.
            if (!cauldron.tryInsertPotionItem(stack, player)) return ItemInteractionResult.FAIL;
            if (!player.isCreative()) stack.shrink(1);
            return ItemInteractionResult.SUCCESS;
        }

        // Empty containers take the last stored potion or milk back out
        if (stack.is(Items.GLASS_BOTTLE) || stack.is(Items.BUCKET)) {
            ItemStack result = cauldron.tryExtractPotionItem(player, hand);
            // An empty returned stack counts as nothing taken out, and the held container stays as
            // it is.
            if (result.isEmpty()) return ItemInteractionResult.FAIL;
            // When the inventory is full, the filled container is dropped at the player rather
            // than lost.
            if (!player.getInventory().add(result)) player.drop(result, false);
            return ItemInteractionResult.SUCCESS;
        }

        // Anything else: one item into the first slot that takes it
        for (int i = 0; i < cauldron.inventory.getSlots(); i++) {
            // insertItem with simulate false inserts for real and returns what did not fit, so an
            // empty remainder means the single copied item went in; only one item moves per click,
            // and the held stack is never handed over itself.
            if (cauldron.inventory.insertItem(i, stack.copyWithCount(1), false).isEmpty()) {
                if (!player.isCreative()) stack.shrink(1);
                return ItemInteractionResult.SUCCESS;
            }
        }
        // No slot takes it: the click is still the cauldron's, so the item stays in the hand
        return ItemInteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a change to another block counts; a state change of this same block keeps the
        // entity and its contents.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof BrewingCauldronBlockEntity cauldron) {
            cauldron.drops();
        }
        // super runs last because it removes the block entity when the block changes; called
        // first, the lookup above would find nothing to drop.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
