/*
 * Declares a resource key naming "retrofantasy:buried" in the damage type registry; creating the
 * key does not itself register a damage type.
 */
package net.ixdara.retrofantasy;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class MyDamageTypes {
    public static final ResourceKey<DamageType> BURIED = ResourceKey.create(
            Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath("retrofantasy", "buried")
    );
}
