/*
 * Gives its wearer a status effect made up entirely of attribute modifiers. The constructor
 * attaches ten of them, and the game adds them to the entity while the effect is active and
 * removes them by id when it ends. Per-tick logic is switched off, so nothing else runs for the
 * effect.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class GrowEffect extends MobEffect {

    /**
     * Each modifier needs a stable id of its own. The game keys modifiers on an attribute instance
     * by id, which lets it find and remove exactly the ones this effect added once the effect
     * expires.
     */
    private static final ResourceLocation ID_SCALE  = ResourceLocation.fromNamespaceAndPath("retrofantasy","grow_scale");
    private static final ResourceLocation ID_STEP   = ResourceLocation.fromNamespaceAndPath("retrofantasy","grow_step");
    private static final ResourceLocation ID_JUMP   = ResourceLocation.fromNamespaceAndPath("retrofantasy","grow_jump");
    private static final ResourceLocation ID_BPLACE = ResourceLocation.fromNamespaceAndPath("retrofantasy","grow_place");
    private static final ResourceLocation ID_EHIT   = ResourceLocation.fromNamespaceAndPath("retrofantasy","grow_hit");
    private static final ResourceLocation ID_GRAV   = ResourceLocation.fromNamespaceAndPath("retrofantasy","grow_gravity");
    private static final ResourceLocation ID_SPEED  = ResourceLocation.fromNamespaceAndPath("retrofantasy","grow_speed");
    private static final ResourceLocation ID_KBRES  = ResourceLocation.fromNamespaceAndPath("retrofantasy","grow_knockback_resistance");
    private static final ResourceLocation ID_XKBRES = ResourceLocation.fromNamespaceAndPath("retrofantasy","grow_explosion_knockback_resistance");
    private static final ResourceLocation ID_FALL = ResourceLocation.fromNamespaceAndPath("retrofantasy", "grow_fall_distance");

    public GrowEffect(MobEffectCategory category, int color) {
        super(category, color);

        this.addAttributeModifier(Attributes.SCALE,                         ID_SCALE,  1.0,   AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        this.addAttributeModifier(Attributes.STEP_HEIGHT,                   ID_STEP,   0.60F, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        this.addAttributeModifier(Attributes.JUMP_STRENGTH,                 ID_JUMP,   0.50,  AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        this.addAttributeModifier(Attributes.BLOCK_INTERACTION_RANGE,       ID_BPLACE, 0.50,  AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        this.addAttributeModifier(Attributes.ENTITY_INTERACTION_RANGE,      ID_EHIT,   1.00,  AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        this.addAttributeModifier(Attributes.GRAVITY,                       ID_GRAV,   0.08F, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        this.addAttributeModifier(Attributes.MOVEMENT_SPEED,                ID_SPEED,  0.35F, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        this.addAttributeModifier(Attributes.KNOCKBACK_RESISTANCE,          ID_KBRES,  0.50,  AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        this.addAttributeModifier(Attributes.EXPLOSION_KNOCKBACK_RESISTANCE,ID_XKBRES, 0.50,  AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        this.addAttributeModifier(Attributes.SAFE_FALL_DISTANCE, ID_FALL, 3.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

    }

    /**
     * Returning false means applyEffectTick is never called, so the effect does no work per tick
     * and depends wholly on the modifiers above.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }
}
