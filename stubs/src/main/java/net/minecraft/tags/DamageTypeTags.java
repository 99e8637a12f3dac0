// Stand-in for Minecraft 1.21.1's DamageTypeTags (with the vanilla members the stand-in binds)
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    TagKey<DamageType> IS_FREEZING = create("is_freezing", "freeze");
    TagKey<DamageType> IS_EXPLOSION = create("is_explosion", "fireworks explosion player_explosion bad_respawn_point");
    TagKey<DamageType> BYPASSES_COOLDOWN = create("bypasses_cooldown", "");
    TagKey<DamageType> NO_KNOCKBACK = create("no_knockback", "explosion player_explosion bad_respawn_point in_fire lightning_bolt on_fire lava hot_floor in_wall cramming drown starve fall fly_into_wall out_of_world generic magic wither dragon_breath dry_out sweet_berry_bush freeze stalagmite outside_border generic_kill campfire");
    TagKey<DamageType> IS_FIRE = create("is_fire", "in_fire campfire on_fire lava hot_floor unattributed_fireball fireball");

    /**
     * The members are fixed in code from a space-separated list, while Minecraft loads a tag's
     * members from data packs.
     */
    private static TagKey<DamageType> create(String name, String vanilla) {
        return VanillaTags.add(TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name)), vanilla);
    }
}
