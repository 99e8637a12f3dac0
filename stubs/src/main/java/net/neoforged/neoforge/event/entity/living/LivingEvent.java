// Stand-in for NeoForge's LivingEvent
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.*;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.extensions.ILivingEntityExtension;

// Generic getEntity(): both `instanceof LivingEntity x` and `var x = getEntity(); x.hasEffect(..)` compile on Java 17.
public abstract class LivingEvent extends Event {
    private final LivingEntity entity;

    protected LivingEvent(LivingEntity entity) { this.entity = entity; }

    @SuppressWarnings("unchecked")
    public <E extends Entity & ILivingEntityExtension> E getEntity() { return (E) entity; }
}
