// Stand-in for Minecraft 1.21.1's AttributeMap (every registered attribute is present at its default base)
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    public AttributeInstance getInstance(Holder<Attribute> attribute) { return instances.computeIfAbsent(attribute.value(), a -> new AttributeInstance(a)); }
    public double getValue(Holder<Attribute> attribute) { return getInstance(attribute).getValue(); }
}
