// Stand-in for FML's ParallelDispatchEvent
package net.neoforged.fml.event.lifecycle;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    /**
     * If the runnable throws, the future stays pending; NeoForge's completes exceptionally.
     */
    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> f = new CompletableFuture<>();
        work.add(() -> { runnable.run(); f.complete(null); });
        return f;
    }

    public void runEnqueuedWork() { work.forEach(Runnable::run); }
}
