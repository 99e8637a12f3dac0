// Stand-in for Minecraft 1.21.1's LocalPlayer: the client's view of the server player
package net.minecraft.client.player;

import java.util.Collection;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final Player source;

    public LocalPlayer(ClientLevel level, Player source) { super(level, source.getScoreboardName()); this.source = source; sync(); }

    /**
     * Copies only position, previous position, rotations, motion and tick count from the server
     * player; any other state stays this object's own.
     */
    public void sync() {
        setPos(source.getX(), source.getY(), source.getZ());
        xOld = source.xOld; yOld = source.yOld; zOld = source.zOld;
        setYRot(source.getYRot());
        setXRot(source.getXRot());
        setDeltaMovement(source.getDeltaMovement());
        tickCount = source.tickCount;
    }

    @Override public boolean hasEffect(Holder<MobEffect> effect) { return source.hasEffect(effect); }
    @Override public MobEffectInstance getEffect(Holder<MobEffect> effect) { return source.getEffect(effect); }
    @Override public Collection<MobEffectInstance> getActiveEffects() { return source.getActiveEffects(); }
}
