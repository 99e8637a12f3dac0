// Stand-in for Minecraft 1.21.1's MobEffect
package net.minecraft.world.effect;

import java.util.*;
import java.util.function.BiConsumer;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.*;

public class MobEffect {
    private final Map<Holder<Attribute>, AttributeTemplate> attributeModifiers = new LinkedHashMap<>();
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) { this.category = category; this.color = color; }

    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }
    public boolean isBeneficial() { return category == MobEffectCategory.BENEFICIAL; }
    public boolean isInstantenous() { return false; }
    public boolean applyEffectTick(LivingEntity entity, int amplifier) { return true; }
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }
    public void onEffectStarted(LivingEntity entity, int amplifier) {}
    public void onEffectAdded(LivingEntity entity, int amplifier) {}
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this);
        return id == null ? "effect.unregistered" : "effect." + id.getNamespace() + "." + id.getPath();
    }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation op) {
        attributeModifiers.put(attribute, new AttributeTemplate(id, amount, op));
        return this;
    }
    public void createModifiers(int amplifier, BiConsumer<Holder<Attribute>, AttributeModifier> out) {
        attributeModifiers.forEach((a, t) -> out.accept(a, t.create(amplifier)));
    }
    public void addAttributeModifiers(AttributeMap map, int amplifier) {
        attributeModifiers.forEach((a, t) -> {
            AttributeInstance inst = map.getInstance(a);
            if (inst != null) { inst.removeModifier(t.id()); inst.addPermanentModifier(t.create(amplifier)); }
        });
    }
    public void removeAttributeModifiers(AttributeMap map) {
        attributeModifiers.forEach((a, t) -> {
            AttributeInstance inst = map.getInstance(a);
            if (inst != null) inst.removeModifier(t.id());
        });
    }

    record AttributeTemplate(ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        AttributeModifier create(int amplifier) { return new AttributeModifier(id, amount * (amplifier + 1), operation); }
    }
}
