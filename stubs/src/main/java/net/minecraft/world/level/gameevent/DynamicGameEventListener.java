// Stand-in for Minecraft 1.21.1's DynamicGameEventListener (a listener added to a level, filed under its position's section, moved, removed)
package net.minecraft.world.level.gameevent;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class DynamicGameEventListener<T extends GameEventListener> {
    private final T listener;
    public DynamicGameEventListener(T listener) { this.listener = listener; }
    public void add(ServerLevel level) { move(level); }
    public void move(ServerLevel level) {
        listener.getListenerSource().getPosition(level).map(p -> BlockPos.containing(p.x, p.y, p.z))
                .ifPresent(b -> level.registerGameEventListener(listener, new BlockPos(b.getX() >> 4, b.getY() >> 4, b.getZ() >> 4)));
    }
    public void remove(ServerLevel level) { level.unregisterGameEventListener(listener); }
}
