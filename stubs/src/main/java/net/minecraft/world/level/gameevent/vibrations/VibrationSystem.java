// Stand-in for Minecraft 1.21.1's VibrationSystem (a listener takes a vibration, which travels a block a tick to its user)
package net.minecraft.world.level.gameevent.vibrations;

import java.util.Optional;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.*;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.gameevent.*;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public interface VibrationSystem {
    Data getVibrationData();
    User getVibrationUser();

    record VibrationInfo(Holder<GameEvent> gameEvent, float distance, Vec3 pos, @Nullable Entity entity, @Nullable Entity projectileOwner) {}

    class Data {
        @Nullable VibrationInfo currentVibration;
        int travelTimeInTicks;
    }

    interface User {
        int getListenerRadius();
        PositionSource getPositionSource();
        boolean canReceiveVibration(ServerLevel level, BlockPos pos, Holder<GameEvent> event, GameEvent.Context context);
        void onReceiveVibration(ServerLevel level, BlockPos pos, Holder<GameEvent> event, @Nullable Entity entity, @Nullable Entity projectileOwner, float distance);
        default TagKey<GameEvent> getListenableEvents() { return GameEventTags.VIBRATIONS; }
        default boolean canTriggerAvoidVibration() { return false; }
        default boolean requiresAdjacentChunksToBeTicking() { return false; }
    }

    class Listener implements GameEventListener {
        private final VibrationSystem system;
        public Listener(VibrationSystem system) { this.system = system; }
        public PositionSource getListenerSource() { return system.getVibrationUser().getPositionSource(); }
        public int getListenerRadius() { return system.getVibrationUser().getListenerRadius(); }
        public boolean handleGameEvent(ServerLevel level, Holder<GameEvent> event, GameEvent.Context context, Vec3 pos) {
            Data data = system.getVibrationData();
            User user = system.getVibrationUser();
            Optional<Vec3> at = user.getPositionSource().getPosition(level);
            // Any event is rejected while one is still travelling, and the first that passes wins;
            // Minecraft picks the closest event of a tick and skips those blocked by wool.
            if (data.currentVibration != null || !event.is(user.getListenableEvents()) || at.isEmpty() || !user.canReceiveVibration(level, BlockPos.containing(pos.x, pos.y, pos.z), event, context)) return false;
            float distance = (float) Math.sqrt(pos.distanceToSqr(at.get()));
            data.currentVibration = new VibrationInfo(event, distance, pos, context.sourceEntity(), context.sourceEntity() instanceof Projectile p ? p.getOwner() : null);
            data.travelTimeInTicks = Mth.floor(distance);
            return true;
        }
    }

    interface Ticker {
        static void tick(net.minecraft.world.level.Level level, Data data, User user) {
            if (!(level instanceof ServerLevel server) || data.currentVibration == null) return;
            // No vibration particle is sent and requiresAdjacentChunksToBeTicking is never
            // consulted here, unlike Minecraft.
            if (--data.travelTimeInTicks > 0) return;
            VibrationInfo v = data.currentVibration;
            data.currentVibration = null;
            user.onReceiveVibration(server, BlockPos.containing(v.pos().x, v.pos().y, v.pos().z), v.gameEvent(), v.entity(), v.projectileOwner(), v.distance());
        }
    }
}
