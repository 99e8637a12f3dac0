// Stand-in for Minecraft 1.21.1's RangedAttribute
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    private final double minValue, maxValue;

    /**
     * Unlike the game, which throws when min exceeds max or the default lies outside them, any
     * bounds are accepted here.
     */
    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) { super(descriptionId, defaultValue); minValue = min; maxValue = max; }
    @Override public double sanitizeValue(double v) { return Double.isNaN(v) ? minValue : Math.max(minValue, Math.min(maxValue, v)); }
}
