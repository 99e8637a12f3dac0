// Stand-in for Minecraft 1.21.1's SoundEvents (the vanilla sounds the mod names)
package net.minecraft.sounds;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent BREEZE_DEFLECT = register("entity.breeze.deflect");
    public static final SoundEvent BREEZE_WHIRL = register("entity.breeze.whirl");
    public static final Holder.Reference<SoundEvent> BREEZE_WIND_CHARGE_BURST = Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT,
        ResourceLocation.withDefaultNamespace("entity.breeze.wind_burst"), SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("entity.breeze.wind_burst")));
    public static final SoundEvent CHORUS_FRUIT_TELEPORT = register("item.chorus_fruit.teleport");
    public static final SoundEvent ENDERMAN_TELEPORT = register("entity.enderman.teleport");
    public static final SoundEvent SHULKER_SHOOT = register("entity.shulker.shoot");
    public static final SoundEvent WARDEN_SONIC_BOOM = register("entity.warden.sonic_boom");

    private static SoundEvent register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
