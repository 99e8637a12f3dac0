// Stand-in for Minecraft 1.21.1's DamageSource
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/**
 * Keeps only the type and two entities, with no source position or death message.
 */
public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity, directEntity;

    public DamageSource(Holder<DamageType> type, Entity direct, Entity causing) { this.type = type; directEntity = direct; causingEntity = causing; }
    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    public Entity getDirectEntity() { return directEntity; }
    public Entity getEntity() { return causingEntity; }
    public boolean is(TagKey<DamageType> tag) { return type.is(tag); }
    public boolean is(ResourceKey<DamageType> key) { return type.is(key); }
    @Override public String toString() { return "DamageSource (" + type.value().msgId() + ")"; }
}
