// Stand-in for Minecraft 1.21.1's DamageSources
package net.minecraft.world.damagesource;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import static net.minecraft.world.damagesource.DamageTypes.*;

public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess access) { damageTypes = access.registryOrThrow(Registries.DAMAGE_TYPE); }

    /**
     * Builds a new DamageSource on every call, whereas Minecraft reuses prebuilt ones for sources
     * without entities, such as lightningBolt.
     */
    public DamageSource source(ResourceKey<DamageType> key) { return source(key, null, null); }
    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) { return new DamageSource(damageTypes.getHolderOrThrow(key), direct, causing); }

    public DamageSource lightningBolt() { return source(LIGHTNING_BOLT); }
    public DamageSource onFire() { return source(ON_FIRE); }
    public DamageSource lava() { return source(LAVA); }
    public DamageSource inWall() { return source(IN_WALL); }
    public DamageSource drown() { return source(DROWN); }
    public DamageSource fall() { return source(FALL); }
    public DamageSource fellOutOfWorld() { return source(FELL_OUT_OF_WORLD); }
    public DamageSource generic() { return source(GENERIC); }
    public DamageSource magic() { return source(MAGIC); }
    public DamageSource wither() { return source(WITHER); }
    public DamageSource freeze() { return source(FREEZE); }
    public DamageSource mobAttack(LivingEntity e) { return source(MOB_ATTACK, e, e); }
    public DamageSource arrow(AbstractArrow arrow, Entity owner) { return source(ARROW, arrow, owner); }
    public DamageSource trident(Entity trident, Entity owner) { return source(TRIDENT, trident, owner); }
    public DamageSource mobProjectile(Entity e, LivingEntity owner) { return source(MOB_PROJECTILE, e, owner); }
    public DamageSource windCharge(Entity e, LivingEntity owner) { return source(WIND_CHARGE, e, owner); }
    public DamageSource sonicBoom(Entity e) { return source(SONIC_BOOM, e, e); }
    public DamageSource explosion(Entity direct, Entity causing) {
        return source(causing instanceof Player ? PLAYER_EXPLOSION : EXPLOSION, direct, causing);
    }
}
