// Stand-in for FML's ParallelDispatchEvent
package net.neoforged.fml.event.lifecycle;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final ModContainer container;
    private final List<Runnable> work = new ArrayList<>();

    protected ParallelDispatchEvent(ModContainer container) { this.container = container; }

    public ModContainer getContainer() { return container; }

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        return enqueueWork(() -> { runnable.run(); return null; });
    }

    public <T> CompletableFuture<T> enqueueWork(Supplier<T> supplier) {
        CompletableFuture<T> f = new CompletableFuture<>();
        work.add(() -> {
            try { f.complete(supplier.get()); } catch (Throwable t) { f.completeExceptionally(t); throw t; }
        });
        return f;
    }

    public void runEnqueuedWork() {
        List<Runnable> todo = new ArrayList<>(work);
        work.clear();
        todo.forEach(Runnable::run);
    }
}
