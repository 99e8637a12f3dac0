// Stand-in for Minecraft 1.21.1's AttributeInstance
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;

/**
 * Keeps no transient modifiers, cached value or dirty callback, unlike the game's instance.
 */
public class AttributeInstance {
    private final Attribute attribute;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    AttributeInstance(Attribute attribute) { this.attribute = attribute; baseValue = attribute.getDefaultValue(); }

    public void setBaseValue(double v) { baseValue = v; }
    public void addPermanentModifier(AttributeModifier m) {
        if (modifiers.putIfAbsent(m.id(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
    public void removeModifier(ResourceLocation id) { modifiers.remove(id); }

    public double getValue() {
        double v = baseValue, r;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == Operation.ADD_VALUE) v += m.amount();
        r = v;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == Operation.ADD_MULTIPLIED_BASE) r += v * m.amount();
        for (AttributeModifier m : modifiers.values()) if (m.operation() == Operation.ADD_MULTIPLIED_TOTAL) r *= 1.0 + m.amount();
        return attribute.sanitizeValue(r);
    }
}
