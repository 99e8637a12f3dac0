/*
 * Extends a holder's reach by adding flat modifiers to entity and block interaction range,
 * registered once in the constructor; the effect does nothing per tick.
 */
package net.ixdara.retrofantasy.effect;

import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ReachEffect extends MobEffect {

    /**
     * Each attribute needs its own fixed id so its two modifiers stay distinct; the id's string
     * form becomes the modifier's resource location.
     */
    private static final UUID UUID_ENTITY_RANGE =
            UUID.fromString("f3c1d1c5-2a6c-4a47-bf95-8b4b4b2f7f01");

    private static final UUID UUID_BLOCK_RANGE =
            UUID.fromString("6b1b9f7f-45d2-4b26-9f1c-9f7f4b3a9e02");

    public ReachEffect(MobEffectCategory category, int color) {
        super(category, color);

        // Add a flat 1.0 block of reach per effect level
        addReachModifier(Attributes.ENTITY_INTERACTION_RANGE, UUID_ENTITY_RANGE, 1.0D);
        addReachModifier(Attributes.BLOCK_INTERACTION_RANGE, UUID_BLOCK_RANGE, 1.0D);
    }

    /**
     * Turns the UUID text into a ResourceLocation, so the id must stay a valid lowercase location
     * path.
     */
    private void addReachModifier(Holder<Attribute> attr, UUID id, double basePerLevel) {
        // ADD_VALUE = "add_value" (flat add to the attribute)
        this.addAttributeModifier(attr, ResourceLocation.parse(id.toString()),
                basePerLevel, AttributeModifier.Operation.ADD_VALUE);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Returning false means applyEffectTick never runs, so the attribute modifiers alone
        // deliver the effect.
        return false;
    }
}
