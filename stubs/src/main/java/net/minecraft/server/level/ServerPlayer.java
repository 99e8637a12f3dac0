// Stand-in for Minecraft 1.21.1's ServerPlayer (the host driver creates it with the server, a level and a name)
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private BlockPos respawnPosition;
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    private float respawnAngle;
    private boolean respawnForced;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) { super(level, name); this.server = server; }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public BlockPos getRespawnPosition() { return respawnPosition; }
    public ResourceKey<Level> getRespawnDimension() { return respawnDimension; }
    public float getRespawnAngle() { return respawnAngle; }
    public boolean isRespawnForced() { return respawnForced; }
    /**
     * sendMessage is ignored; when it is true and the spawn changed, Minecraft tells the player
     * their spawn point was set.
     */
    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        respawnDimension = pos == null ? Level.OVERWORLD : dimension; respawnPosition = pos; respawnAngle = angle; respawnForced = forced;
    }

    public void teleportTo(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
        if (target != level()) {
            serverLevel().removePlayerImmediately(this, RemovalReason.CHANGED_DIMENSION);
            setLevel(target);
            unsetRemoved();
            target.addFreshEntity(this);
        }
        moveTo(x, y, z, yRot, xRot);
    }
}
