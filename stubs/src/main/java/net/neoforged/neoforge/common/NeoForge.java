// Stand-in for NeoForge's NeoForge (the game event bus)
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.*;
import net.neoforged.fml.event.IModBusEvent;

public class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(c -> {
        if (IModBusEvent.class.isAssignableFrom(c))
            throw new IllegalArgumentException(c + " is a mod bus event and cannot be used on the game bus");
    }).build();
}
