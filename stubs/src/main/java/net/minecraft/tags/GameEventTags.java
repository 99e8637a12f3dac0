// Stand-in for Minecraft 1.21.1's GameEventTags (with the vanilla members the stand-in binds)
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.gameevent.GameEvent;

public class GameEventTags {
    /**
     * These members are fixed in code, while Minecraft loads the vibrations tag from data packs.
     */
    public static final TagKey<GameEvent> VIBRATIONS = VanillaTags.add(TagKey.create(Registries.GAME_EVENT, ResourceLocation.withDefaultNamespace("vibrations")),
        "block_attach block_change block_close block_destroy block_detach block_open block_place block_activate block_deactivate container_close "
        + "container_open drink eat elytra_glide entity_damage entity_die entity_dismount entity_interact entity_mount entity_place entity_action "
        + "equip explode fluid_pickup fluid_place hit_ground instrument_play item_interact_finish lightning_strike note_block_play prime_fuse "
        + "projectile_land projectile_shoot shear splash step swim teleport unequip flap resonate_1 resonate_2 resonate_3 resonate_4 resonate_5 "
        + "resonate_6 resonate_7 resonate_8 resonate_9 resonate_10 resonate_11 resonate_12 resonate_13 resonate_14 resonate_15");
}
