// Stand-in for Minecraft 1.21.1's BlockState (a block with its property values)
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values)); }
    public Block getBlock() { return owner; }
    public boolean is(Block block) { return owner == block; }
    public boolean is(TagKey<Block> tag) { return owner.builtInRegistryHolder().is(tag); }
    public boolean is(Holder<Block> holder) { return holder.value() == owner; }
    public boolean hasProperty(Property<?> p) { return values.containsKey(p); }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> p) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot get " + p + " on " + owner);
        return (T) values.get(p);
    }
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V value) {
        if (!values.containsKey(p) || !p.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set " + p + " to " + value + " on " + owner);
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
        m.put(p, value);
        // Builds a new instance on each call; Minecraft returns one shared, precomputed state for
        // each combination of values.
        return new BlockState(owner, m);
    }
    public <T extends Comparable<T>> BlockState cycle(Property<T> p) {
        List<T> all = List.copyOf(p.getPossibleValues());
        return setValue(p, all.get((all.indexOf(getValue(p)) + 1) % all.size()));
    }

    public boolean isAir() { return owner.properties().isAir; }
    public boolean canBeReplaced() { return owner.properties().replaceable; }
    public boolean blocksMotion() { return owner.properties().hasCollision && !owner.properties().liquid; }
    /**
     * Decided from two property flags here; Minecraft derives it from the block's occlusion shape.
     */
    public boolean isSolidRender(BlockGetter level, BlockPos pos) { return blocksMotion() && owner.properties().canOcclude; }
    public int getLightEmission() { return owner.properties().lightEmission.applyAsInt(this); }
    public boolean hasBlockEntity() { return owner instanceof EntityBlock; }
    public FluidState getFluidState() { return owner.getFluidState(this); }
    public boolean isSignalSource() { return owner.isSignalSource(this); }
    public int getSignal(BlockGetter level, BlockPos pos, Direction dir) { return owner.getSignal(this, level, pos, dir); }
    public RenderShape getRenderShape() { return owner.getRenderShape(this); }

    public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) { return owner.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit); }
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }
    public void onPlace(Level level, BlockPos pos, BlockState old, boolean moved) { owner.onPlace(this, level, pos, old, moved); }
    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean moved) { owner.onRemove(this, level, pos, newState, moved); }
    public void handleNeighborChanged(Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moved) { owner.neighborChanged(this, level, pos, from, fromPos, moved); }
    public void tick(ServerLevel level, BlockPos pos, RandomSource random) { owner.tick(this, level, pos, random); }

    /**
     * Compares by block and values; in Minecraft each combination is a single instance, so
     * identity already decides equality there.
     */
    @Override public boolean equals(Object o) { return this == o || (o instanceof BlockState s && s.owner == owner && s.values.equals(values)); }
    @Override public int hashCode() { return owner.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return owner + (values.isEmpty() ? "" : values.toString()); }
}
