// Stand-in for Minecraft 1.21.1's DamageSource
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable private final Entity causingEntity, directEntity;
    @Nullable private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, @Nullable Entity direct, @Nullable Entity causing, @Nullable Vec3 pos) {
        this.type = type; this.directEntity = direct; this.causingEntity = causing; this.damageSourcePosition = pos;
    }
    public DamageSource(Holder<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) { this(type, direct, causing, null); }
    public DamageSource(Holder<DamageType> type, Vec3 pos) { this(type, null, null, pos); }
    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null, null); }

    public boolean isDirect() { return causingEntity == directEntity; }
    @Nullable public Entity getDirectEntity() { return directEntity; }
    @Nullable public Entity getEntity() { return causingEntity; }
    @Nullable public Vec3 getSourcePosition() { return damageSourcePosition != null ? damageSourcePosition : directEntity != null ? directEntity.position() : null; }
    public String getMsgId() { return type.value().msgId(); }
    public DamageType type() { return type.value(); }
    public Holder<DamageType> typeHolder() { return type; }
    public boolean is(TagKey<DamageType> tag) { return type.is(tag); }
    public boolean is(ResourceKey<DamageType> key) { return type.is(key); }
    @Override public String toString() { return "DamageSource (" + getMsgId() + ")"; }
}
