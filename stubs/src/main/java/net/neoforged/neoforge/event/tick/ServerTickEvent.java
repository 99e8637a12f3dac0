// Stand-in for NeoForge's ServerTickEvent
package net.neoforged.neoforge.event.tick;

import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public abstract class ServerTickEvent extends Event {
    private final MinecraftServer server;

    ServerTickEvent(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }

    public static class Pre extends ServerTickEvent {
        /**
         * haveTime is dropped here; NeoForge keeps it for hasTime().
         */
        public Pre(BooleanSupplier haveTime, MinecraftServer server) { super(server); }
    }

    public static class Post extends ServerTickEvent {
        public Post(BooleanSupplier haveTime, MinecraftServer server) { super(server); }
    }
}
