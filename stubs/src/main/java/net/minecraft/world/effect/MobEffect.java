// Stand-in for Minecraft 1.21.1's MobEffect
package net.minecraft.world.effect;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.*;

public class MobEffect {
    private final Map<Holder<Attribute>, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    private final int color;

    /**
     * The category is dropped, so there is no getCategory or isBeneficial as in the game's
     * MobEffect.
     */
    protected MobEffect(MobEffectCategory category, int color) { this.color = color; }

    public int getColor() { return color; }
    public boolean applyEffectTick(LivingEntity entity, int amplifier) { return true; }
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }
    public boolean isInstantenous() { return false; }
    public void applyInstantenousEffect(net.minecraft.world.entity.Entity source, net.minecraft.world.entity.Entity indirectSource, LivingEntity entity, int amplifier, double health) { applyEffectTick(entity, amplifier); }
    public void onMobRemoved(LivingEntity entity, int amplifier, net.minecraft.world.entity.Entity.RemovalReason reason) {}
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this);
        return id == null ? "effect.unregistered" : "effect." + id.getNamespace() + "." + id.getPath();
    }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation op) {
        attributeModifiers.put(attribute, new AttributeModifier(id, amount, op));
        return this;
    }
    public void addAttributeModifiers(AttributeMap map, int amplifier) {
        attributeModifiers.forEach((a, m) -> {
            AttributeInstance inst = map.getInstance(a);
            inst.removeModifier(m.id());
            inst.addPermanentModifier(new AttributeModifier(m.id(), m.amount() * (amplifier + 1), m.operation()));
        });
    }
    public void removeAttributeModifiers(AttributeMap map) { attributeModifiers.forEach((a, m) -> map.getInstance(a).removeModifier(m.id())); }
}
