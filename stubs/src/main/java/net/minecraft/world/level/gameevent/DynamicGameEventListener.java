// Stand-in for Minecraft 1.21.1's DynamicGameEventListener (a listener added to and removed from a level)
package net.minecraft.world.level.gameevent;

import net.minecraft.server.level.ServerLevel;

public class DynamicGameEventListener<T extends GameEventListener> {
    private final T listener;
    public DynamicGameEventListener(T listener) { this.listener = listener; }
    public void add(ServerLevel level) { level.registerGameEventListener(listener); }
    public void remove(ServerLevel level) { level.unregisterGameEventListener(listener); }
}
