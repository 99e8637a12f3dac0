// Stand-in for Minecraft 1.21.1's Attribute
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;

    /**
     * Drops descriptionId; the game keeps getDescriptionId.
     */
    protected Attribute(String descriptionId, double defaultValue) { this.defaultValue = defaultValue; }
    public double getDefaultValue() { return defaultValue; }
    public double sanitizeValue(double value) { return value; }
}
