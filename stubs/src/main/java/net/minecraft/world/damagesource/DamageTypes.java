// Stand-in for Minecraft 1.21.1's DamageTypes
package net.minecraft.world.damagesource;

import java.util.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.*;

public interface DamageTypes {
    List<ResourceKey<DamageType>> ALL = new ArrayList<>();
    ResourceKey<DamageType> IN_FIRE = key("in_fire"), CAMPFIRE = key("campfire"), LIGHTNING_BOLT = key("lightning_bolt"),
        ON_FIRE = key("on_fire"), LAVA = key("lava"), IN_WALL = key("in_wall"), DROWN = key("drown"), CACTUS = key("cactus"),
        FALL = key("fall"), FELL_OUT_OF_WORLD = key("out_of_world"), GENERIC = key("generic"), MAGIC = key("magic"),
        WITHER = key("wither"), DRAGON_BREATH = key("dragon_breath"), SWEET_BERRY_BUSH = key("sweet_berry_bush"),
        FREEZE = key("freeze"), STING = key("sting"), MOB_ATTACK = key("mob_attack"), PLAYER_ATTACK = key("player_attack"),
        ARROW = key("arrow"), TRIDENT = key("trident"), MOB_PROJECTILE = key("mob_projectile"), SPIT = key("spit"),
        WIND_CHARGE = key("wind_charge"), INDIRECT_MAGIC = key("indirect_magic"), EXPLOSION = key("explosion"),
        PLAYER_EXPLOSION = key("player_explosion"), SONIC_BOOM = key("sonic_boom"), BAD_RESPAWN_POINT = key("bad_respawn_point");

    private static ResourceKey<DamageType> key(String name) {
        ResourceKey<DamageType> k = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
        ALL.add(k);
        return k;
    }

    /**
     * Registers every listed key with just its path as the DamageType argument, while vanilla's
     * bootstrap gives each type its own message id (such as inFire) and exhaustion, and gives some
     * types effects or scaling.
     */
    static void bootstrap(BootstrapContext<DamageType> ctx) { for (ResourceKey<DamageType> k : ALL) ctx.register(k, new DamageType(k.location().getPath())); }
}
