// Stand-in for NeoForge's EntityStruckByLightningEvent
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.*;
import net.neoforged.bus.api.ICancellableEvent;

public class EntityStruckByLightningEvent extends EntityEvent implements ICancellableEvent {
    /**
     * The bolt is dropped: there is no getLightning.
     */
    public EntityStruckByLightningEvent(Entity entity, LightningBolt lightning) { super(entity); }
}
