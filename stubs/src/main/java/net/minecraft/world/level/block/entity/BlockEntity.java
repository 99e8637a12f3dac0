// Stand-in for Minecraft 1.21.1's BlockEntity
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable protected Level level;
    protected final BlockPos worldPosition;
    protected boolean remove;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; this.worldPosition = pos.immutable(); this.blockState = state; }
    public BlockEntityType<?> getType() { return type; }
    @Nullable public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public void setBlockState(BlockState state) { blockState = state; }
    public void setChanged() { if (level != null) { blockState = level.getBlockState(worldPosition); level.blockEntityChanged(worldPosition); } }
    public boolean isRemoved() { return remove; }
    public void setRemoved() { remove = true; }
    public void clearRemoved() { remove = false; }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {}
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {}
    /**
     * Only loadAdditional runs here; Minecraft also reads the stored data components from the tag.
     */
    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) { loadAdditional(tag, registries); }
    /**
     * Holds only what saveAdditional writes; Minecraft also adds the block entity's data
     * components.
     */
    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) { CompoundTag t = new CompoundTag(); saveAdditional(t, registries); return t; }
    public final CompoundTag saveWithFullMetadata(HolderLookup.Provider registries) {
        CompoundTag t = saveWithoutMetadata(registries);
        t.putString("id", BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type).toString());
        t.putInt("x", worldPosition.getX()); t.putInt("y", worldPosition.getY()); t.putInt("z", worldPosition.getZ());
        return t;
    }
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }
    @Nullable public Packet<ClientGamePacketListener> getUpdatePacket() { return null; }
}
