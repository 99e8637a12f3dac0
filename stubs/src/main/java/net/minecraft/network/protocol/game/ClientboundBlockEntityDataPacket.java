// Stand-in for Minecraft 1.21.1's ClientboundBlockEntityDataPacket (a block entity's update tag for the client)
package net.minecraft.network.protocol.game;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(CompoundTag tag) { this.tag = tag; }
    public static ClientboundBlockEntityDataPacket create(BlockEntity be) {
        // A null level falls back to the built-in registries, and no position or block entity type
        // is kept, unlike Minecraft.
        return new ClientboundBlockEntityDataPacket(be.getUpdateTag(be.getLevel() != null ? be.getLevel().registryAccess() : RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY)));
    }
    public CompoundTag getTag() { return tag; }
    public void handle(ClientGamePacketListener listener) { listener.handleBlockEntityData(this); }
}
