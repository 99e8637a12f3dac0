// Stand-in for Minecraft 1.21.1's ClientboundBlockEntityDataPacket (a block entity's update tag for the client)
package net.minecraft.network.protocol.game;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.*;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final BlockPos pos;
    private final BlockEntityType<?> type;
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(BlockPos pos, BlockEntityType<?> type, CompoundTag tag) { this.pos = pos; this.type = type; this.tag = tag; }
    public static ClientboundBlockEntityDataPacket create(BlockEntity be) {
        HolderLookup.Provider regs = be.getLevel() != null ? be.getLevel().registryAccess() : RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
        return new ClientboundBlockEntityDataPacket(be.getBlockPos(), be.getType(), be.getUpdateTag(regs));
    }
    public CompoundTag getTag() { return tag; }
    public void handle(ClientGamePacketListener listener) { listener.handleBlockEntityData(this); }
}
