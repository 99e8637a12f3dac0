// Stand-in for Minecraft 1.21.1's Attributes
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Attributes {
    /**
     * Holds only these thirteen; armor, attack speed, luck, max absorption and follow range, among
     * others in the game, are absent.
     */
    public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage", 2.0, 0.0, 2048.0),
        BLOCK_INTERACTION_RANGE = register("player.block_interaction_range", 4.5, 0.0, 64.0),
        ENTITY_INTERACTION_RANGE = register("player.entity_interaction_range", 3.0, 0.0, 64.0),
        EXPLOSION_KNOCKBACK_RESISTANCE = register("generic.explosion_knockback_resistance", 0.0, 0.0, 1.0),
        FALL_DAMAGE_MULTIPLIER = register("generic.fall_damage_multiplier", 1.0, 0.0, 100.0),
        GRAVITY = register("generic.gravity", 0.08, -1.0, 1.0),
        JUMP_STRENGTH = register("generic.jump_strength", 0.42, 0.0, 32.0),
        KNOCKBACK_RESISTANCE = register("generic.knockback_resistance", 0.0, 0.0, 1.0),
        MAX_HEALTH = register("generic.max_health", 20.0, 1.0, 1024.0),
        MOVEMENT_SPEED = register("generic.movement_speed", 0.7, 0.0, 1024.0),
        SAFE_FALL_DISTANCE = register("generic.safe_fall_distance", 3.0, -1024.0, 1024.0),
        SCALE = register("generic.scale", 1.0, 0.0625, 16.0),
        STEP_HEIGHT = register("generic.step_height", 0.6, 0.0, 10.0);

    private static Holder<Attribute> register(String name, double def, double min, double max) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceLocation.withDefaultNamespace(name),
            new RangedAttribute("attribute.name." + name, def, min, max));
    }
}
