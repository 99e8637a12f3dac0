// Stand-in for Minecraft 1.21.1's ServerLevel (ticks its scheduled block ticks and entities, shows particles, holds game-event listeners)
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEventListener;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private int weatherTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, RegistryAccess registryAccess, long seed) { super(dimension, registryAccess, false, seed); this.server = server; }

    @Override public MinecraftServer getServer() { return server; }
    @Override public List<ServerPlayer> players() { List<ServerPlayer> l = new ArrayList<>(); for (Entity e : entities) if (e instanceof ServerPlayer p && !p.isRemoved()) l.add(p); return l; }
    public List<Entity> getAllEntities() { return List.copyOf(entities); }
    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) { player.remove(reason); entities.remove(player); }
    public void setGameTime(long time) { gameTime = time; }
    /**
     * Only records the particle and returns 1, while Minecraft sends it to each nearby player and
     * returns how many it reached.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new ShownParticle(particle, x, y, z, count, dx, dy, dz, speed));
        return 1;
    }
    /**
     * clearTime is ignored here, and rainTime becomes one countdown that ends rain and thunder
     * together at zero; Minecraft keeps separate clear, rain and thunder timers.
     */
    public void setWeatherParameters(int clearTime, int rainTime, boolean raining, boolean thundering) { weatherTime = rainTime; this.raining = raining; this.thundering = thundering; }
    public void registerGameEventListener(GameEventListener l, BlockPos section) { gameEventListeners.put(l, section); }
    public void unregisterGameEventListener(GameEventListener l) { gameEventListeners.remove(l); }

    public void tick() {
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(() -> true, this));
        if (weatherTime > 0 && --weatherTime == 0) raining = thundering = false;
        for (ScheduledTick t : List.copyOf(scheduledTicks)) if (t.triggerTick() <= getGameTime()) {
            scheduledTicks.remove(t);
            BlockState s = getBlockState(t.pos());
            if (s.is(t.block())) s.tick(this, t.pos(), random);
        }
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(() -> true, this));
    }
}
