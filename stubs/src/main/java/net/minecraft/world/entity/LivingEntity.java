// Stand-in for Minecraft 1.21.1's LivingEntity (health, effects, attributes, equipment; posts NeoForge's damage/knockback/fall/effect events)
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.*;

public abstract class LivingEntity extends Entity implements net.neoforged.neoforge.common.extensions.ILivingEntityExtension {
    private final AttributeMap attributes = new AttributeMap();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected boolean dead;
    public int hurtTime, invulnerableTime;
    protected float lastHurt;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        defineAttributes(attributes);
        health = getMaxHealth();
    }

    protected void defineAttributes(AttributeMap map) {}
    public double getAttributeValue(Holder<Attribute> a) { return attributes.getValue(a); }
    @Override public float getScale() { return (float) getAttributeValue(Attributes.SCALE); }

    public float getHealth() { return health; }
    public void setHealth(float h) { health = Math.max(0.0F, Math.min(h, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    /**
     * No LivingHealEvent is posted, unlike NeoForge's heal, which lets handlers change or cancel
     * the amount.
     */
    public void heal(float amount) { if (health > 0.0F) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && !isDeadOrDying(); }
    public boolean isBaby() { return false; }
    /**
     * Only removal counts here; the game also honours the invulnerable flag and the type's fire
     * and fall immunity.
     */
    public boolean isInvulnerableTo(DamageSource source) { return isRemoved(); }
    @Override public boolean isPickable() { return !isRemoved(); }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) return false;
        if (source.is(DamageTypeTags.IS_FIRE) && hasEffect(MobEffects.FIRE_RESISTANCE)) return false;
        DamageContainer container = new DamageContainer(source, amount);
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, container)).isCanceled()) return false;
        // The new damage goes straight to health, with no armour, resistance, absorption or shield
        // blocking to lower it, and no LivingDamageEvent follows, unlike the game.
        amount = container.getNewDamage();
        if (invulnerableTime > 10 && !source.is(DamageTypeTags.BYPASSES_COOLDOWN)) {
            if (amount <= lastHurt) return false;
            setHealth(health - amount + lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            if (amount > 0) setHealth(health - amount);
            hurtTime = 10;
        }
        // This also knocks back after a hit absorbed during the cooldown, whereas the game knocks
        // back only a fresh hit.
        if (source.getDirectEntity() != null && !source.is(DamageTypeTags.NO_KNOCKBACK)) {
            Entity d = source.getDirectEntity();
            double dx = d.getX() - getX(), dz = d.getZ() - getZ();
            if (dx * dx + dz * dz > 1.0E-8) knockback(0.4, dx, dz);
        }
        if (isDeadOrDying()) die(source);
        return true;
    }
    @Override
    public void remove(RemovalReason reason) {
        // as the game: a killed or discarded entity's effects hear of it
        if (!isRemoved() && (reason == RemovalReason.KILLED || reason == RemovalReason.DISCARDED))
            for (MobEffectInstance inst : List.copyOf(activeEffects.values())) inst.getEffect().value().onMobRemoved(this, inst.getAmplifier(), reason);
        super.remove(reason);
    }
    /**
     * No LivingDeathEvent is posted and no loot drops, unlike the game's die under NeoForge.
     */
    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        dead = true;
        remove(RemovalReason.KILLED);
    }
    @Override protected void onBelowWorld() { hurt(damageSources().fellOutOfWorld(), 4.0F); }

    public void knockback(double strength, double x, double z) {
        LivingKnockBackEvent e = NeoForge.EVENT_BUS.post(new LivingKnockBackEvent(this, (float) strength, x, z));
        if (e.isCanceled()) return;
        strength = e.getStrength() * (1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
        if (strength <= 0.0) return;
        hasImpulse = true;
        Vec3 v = getDeltaMovement(), push = new Vec3(e.getRatioX(), 0.0, e.getRatioZ()).normalize().scale(strength);
        setDeltaMovement(v.x / 2.0 - push.x, onGround() ? Math.min(0.4, v.y / 2.0 + strength) : v.y, v.z / 2.0 - push.z);
    }

    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        LivingFallEvent e = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, distance, multiplier));
        if (e.isCanceled()) return false;
        MobEffectInstance jump = getEffect(MobEffects.JUMP);
        float f = jump == null ? 0.0F : jump.getAmplifier() + 1;
        int dmg = (int) Math.ceil((e.getDistance() - getAttributeValue(Attributes.SAFE_FALL_DISTANCE) - f) * e.getDamageMultiplier() * getAttributeValue(Attributes.FALL_DAMAGE_MULTIPLIER));
        if (dmg <= 0) return false;
        hurt(source, dmg);
        return true;
    }

    public boolean randomTeleport(double tx, double ty, double tz, boolean particles) {
        double ox = getX(), oy = getY(), oz = getZ();
        BlockPos pos = BlockPos.containing(tx, ty, tz);
        while (pos.getY() > level().getMinBuildHeight() && !collides(level().getBlockState(pos.below()))) { ty--; pos = pos.below(); }
        if (pos.getY() > level().getMinBuildHeight()) {
            teleportTo(tx, ty, tz);
            // The game also rejects a spot whose box holds liquid; this stub checks only isFree.
            if (isFree(getBoundingBox())) return true;
        }
        teleportTo(ox, oy, oz);
        return false;
    }

    public boolean canBeAffected(MobEffectInstance inst) {
        return !(ignoresPoisonAndRegen() && (inst.is(MobEffects.POISON) || inst.is(MobEffects.REGENERATION)));
    }
    protected boolean ignoresPoisonAndRegen() { return false; }
    public boolean addEffect(MobEffectInstance inst) { return addEffect(inst, null); }
    public boolean addEffect(MobEffectInstance inst, Entity source) {
        // canBeAffected is never asked, unlike the game's addEffect, so poison or regeneration
        // lands even when ignoresPoisonAndRegen is true.
        if (!NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, inst, source)).getApplicationResult()) return false;
        MobEffect effect = inst.getEffect().value();
        MobEffectInstance old = activeEffects.get(effect);
        NeoForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, inst, source));
        if (old == null) activeEffects.put(effect, old = inst);
        else if (!old.update(inst)) return false;
        effect.addAttributeModifiers(attributes, old.getAmplifier());
        return true;
    }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance inst = activeEffects.get(effect.value());
        if (inst == null) return false;
        if (NeoForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, inst)).isCanceled()) return false;
        endEffect(inst);
        return true;
    }
    private void endEffect(MobEffectInstance inst) {
        if (activeEffects.remove(inst.getEffect().value(), inst)) inst.getEffect().value().removeAttributeModifiers(attributes);
    }
    protected void tickEffects() {
        for (MobEffectInstance inst : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(inst.getEffect().value()) != inst) continue;
            if (!inst.tick(this) && !level().isClientSide) {
                NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, inst));
                endEffect(inst);
            }
        }
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }

    /**
     * Conduit power does not count here, unlike the game, which treats it as water breathing.
     */
    public boolean canBreatheUnderwater() { return hasEffect(MobEffects.WATER_BREATHING); }
    @Override
    public void baseTick() {
        super.baseTick();
        if (isAlive() && !level().isClientSide) {
            if (isUnderWater() && !canBreatheUnderwater()) {
                setAirSupply(getAirSupply() - 1);
                if (getAirSupply() == -20) { setAirSupply(0); hurt(damageSources().drown(), 2.0F); }
            } else if (getAirSupply() < getMaxAirSupply()) setAirSupply(Math.min(getAirSupply() + 4, getMaxAirSupply()));
        }
        if (hurtTime > 0) hurtTime--;
        if (invulnerableTime > 0) invulnerableTime--;
        tickEffects();
    }
    @Override
    public void tick() {
        super.tick();
        if (!isRemoved()) aiStep();
    }
    public void aiStep() {
        if (!level().isClientSide && !isDeadOrDying()) {
            int f = getTicksFrozen();
            // The game also requires canFreeze, which worn leather armour turns off; here powder
            // snow freezes any living entity.
            if (isInPowderSnow) setTicksFrozen(Math.min(getTicksRequiredToFreeze(), f + 1));
            else setTicksFrozen(Math.max(0, f - 2));
            if (tickCount % 40 == 0 && isFullyFrozen()) hurt(damageSources().freeze(), 1.0F);
        }
        if (!isAlive()) return;
        boolean water = isInWater(), lava = isInLava();
        move(MoverType.SELF, getDeltaMovement());
        Vec3 v = getDeltaMovement();
        double dy = v.y, g = getAttributeValue(Attributes.GRAVITY);
        if (dy <= 0.0 && hasEffect(MobEffects.SLOW_FALLING)) g = Math.min(g, 0.01);
        MobEffectInstance lev = getEffect(MobEffects.LEVITATION);
        if (lev != null) dy += (0.05 * (lev.getAmplifier() + 1) - dy) * 0.2;
        else dy -= water || lava ? g / 4.0 : g;
        double f = water ? 0.8 : lava ? 0.5 : onGround() ? 0.546 : 0.91;
        setDeltaMovement(v.x * f, dy * (water || lava ? 0.8 : 0.98), v.z * f);
    }
}
