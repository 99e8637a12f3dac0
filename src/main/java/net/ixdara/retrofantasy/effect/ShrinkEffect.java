package net.ixdara.retrofantasy.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ShrinkEffect extends MobEffect {

    private static final ResourceLocation ID_SCALE =
            ResourceLocation.fromNamespaceAndPath("retrofantasy", "shrink_scale");
    private static final ResourceLocation ID_STEP =
            ResourceLocation.fromNamespaceAndPath("retrofantasy", "shrink_step");

    public ShrinkEffect(MobEffectCategory category, int color) {
        super(category, color);

        // Make scale much smaller (entity shrinks)
        this.addAttributeModifier(
                Attributes.SCALE,
                ID_SCALE,
                -0.475F,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );

        // Big step height reduction
        this.addAttributeModifier(
                Attributes.STEP_HEIGHT,
                ID_STEP,
                -0.60F,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Attributes are continuously managed by the attribute system,
        // so we don't need to do anything in the tick.
        return false;
    }
}
