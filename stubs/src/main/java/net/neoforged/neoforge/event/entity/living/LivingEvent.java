// Stand-in for NeoForge's LivingEvent
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.*;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.extensions.ILivingEntityExtension;

// getEntity() is generic so that the mod's `getEntity() instanceof LivingEntity x` compiles on Java 17 while
// `LivingEntity x = getEntity()` and `var x = getEntity(); x.hasEffect(..)` still do.
public abstract class LivingEvent extends Event {
    private final LivingEntity entity;

    protected LivingEvent(LivingEntity entity) { this.entity = entity; }

    @SuppressWarnings("unchecked")
    public <E extends Entity & ILivingEntityExtension> E getEntity() { return (E) entity; }
}
