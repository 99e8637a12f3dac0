// Stand-in for Minecraft 1.21.1's Entity (position, motion, box, fire, freezing, air, persistent data, simple block collision)
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.*;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    protected final RandomSource random;
    public double xo, yo, zo, xOld, yOld, zOld;
    private double x, y, z;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    public boolean horizontalCollision, verticalCollision, hasImpulse, noPhysics;
    public float fallDistance;
    public int tickCount;
    private int remainingFireTicks = -1;
    private int ticksFrozen;
    public boolean isInPowderSnow, wasInPowderSnow;
    private int airSupply;
    private boolean shiftKeyDown;
    @Nullable private CompoundTag persistentData;
    private final Set<String> tags = new HashSet<>();
    @Nullable private RemovalReason removalReason;
    @Nullable private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type; this.level = level;
        this.random = RandomSource.create(level.random.nextLong());
        this.uuid = new UUID(random.nextLong(), random.nextLong());
        this.airSupply = getMaxAirSupply();
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    protected void setLevel(Level level) { this.level = level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public RandomSource getRandom() { return random; }
    public boolean is(Entity other) { return other == this; }
    public DamageSources damageSources() { return level.damageSources(); }
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }
    public Set<String> getTags() { return tags; }
    public boolean addTag(String tag) { return tags.add(tag); }
    @Nullable public Component getCustomName() { return customName; }
    public void setCustomName(@Nullable Component name) { customName = name; }
    public boolean hasCustomName() { return customName != null; }
    public Component getName() { return customName != null ? customName : Component.translatable(type.getDescriptionId()); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public boolean isCrouching() { return shiftKeyDown; }
    public boolean isSpectator() { return false; }
    public boolean isPickable() { return false; }
    public void onAddedToLevel() {}

    // position, rotation, motion, box
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public void setOldPosAndRot() { xo = xOld = x; yo = yOld = y; zo = zOld = z; yRotO = yRot; xRotO = xRot; }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); setYRot(yRot); setXRot(xRot); setOldPosAndRot(); }
    public void moveTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }
    public void moveTo(Vec3 pos) { moveTo(pos.x, pos.y, pos.z); }
    public void teleportTo(double x, double y, double z) { moveTo(x, y, z); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float r) { yRot = r; }
    public void setXRot(float r) { xRot = r; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public Vec3 getLookAngle() { return calculateViewVector(xRot, yRot); }
    protected static Vec3 calculateViewVector(float xRot, float yRot) {
        double f = xRot * (Math.PI / 180.0), f1 = -yRot * (Math.PI / 180.0);
        return new Vec3(Math.sin(f1) * Math.cos(f), -Math.sin(f), Math.cos(f1) * Math.cos(f));
    }
    protected float getScale() { return 1.0F; }
    public float getBbWidth() { return type.getWidth() * getScale(); }
    public float getBbHeight() { return type.getHeight() * getScale(); }
    public float getEyeHeight() { return type.getEyeHeight() * getScale(); }
    public double getEyeY() { return y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public AABB getBoundingBox() { double w = getBbWidth() / 2.0; return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w); }
    public double distanceToSqr(double px, double py, double pz) { double dx = x - px, dy = y - py, dz = z - pz; return dx * dx + dy * dy + dz * dz; }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.x, e.y, e.z); }
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public void resetFallDistance() { fallDistance = 0; }

    // removal
    public void remove(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public void unsetRemoved() { removalReason = null; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void kill() { remove(RemovalReason.KILLED); }
    public boolean isRemoved() { return removalReason != null; }
    @Nullable public RemovalReason getRemovalReason() { return removalReason; }
    public boolean isAlive() { return !isRemoved(); }

    // fire, freezing, air
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }
    public void igniteForTicks(int ticks) { if (remainingFireTicks < ticks) setRemainingFireTicks(ticks); }
    public void igniteForSeconds(float seconds) { igniteForTicks((int) Math.floor(seconds * 20.0F)); }
    public void clearFire() { setRemainingFireTicks(Math.min(0, remainingFireTicks)); }
    public boolean fireImmune() { return false; }
    public boolean isOnFire() { return !fireImmune() && remainingFireTicks > 0; }
    public int getTicksFrozen() { return ticksFrozen; }
    public void setTicksFrozen(int ticks) { ticksFrozen = ticks; }
    public int getTicksRequiredToFreeze() { return 140; }
    public boolean isFullyFrozen() { return ticksFrozen >= getTicksRequiredToFreeze(); }
    public boolean canFreeze() { return true; }
    public void setIsInPowderSnow(boolean in) { isInPowderSnow = in; }
    public int getAirSupply() { return airSupply; }
    public void setAirSupply(int air) { airSupply = air; }
    public int getMaxAirSupply() { return 300; }

    // blocks around
    protected static boolean collides(BlockState s) { return !s.isAir() && s.blocksMotion(); }
    public boolean isInWater() { return touches(Blocks.WATER); }
    public boolean isInLava() { return touches(Blocks.LAVA); }
    public boolean isUnderWater() { return level.getBlockState(BlockPos.containing(x, getEyeY(), z)).is(Blocks.WATER); }
    private boolean touches(net.minecraft.world.level.block.Block fluid) {
        AABB b = getBoundingBox().deflate(0.001);
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(b.minX, b.minY, b.minZ), BlockPos.containing(b.maxX, b.maxY, b.maxZ)))
            if (level.getBlockState(p).is(fluid)) return true;
        return false;
    }
    protected boolean isFree(AABB b) {
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(b.minX, b.minY, b.minZ), BlockPos.containing(b.maxX - 1.0E-7, b.maxY - 1.0E-7, b.maxZ - 1.0E-7))) {
            BlockState s = level.getBlockState(p);
            if (collides(s) || !s.getFluidState().isEmpty()) return false;
        }
        return true;
    }

    public void move(MoverType type, Vec3 d) {
        if (noPhysics) { setPos(x + d.x, y + d.y, z + d.z); return; }
        AABB b = getBoundingBox();
        double dy = collide(b, d.y, 1);
        b = b.move(0, dy, 0);
        double dx = collide(b, d.x, 0);
        b = b.move(dx, 0, 0);
        double dz = collide(b, d.z, 2);
        setPos(x + dx, y + dy, z + dz);
        horizontalCollision = dx != d.x || dz != d.z;
        verticalCollision = dy != d.y;
        onGround = verticalCollision && d.y < 0;
        checkFallDamage(dy, onGround);
        if (horizontalCollision || verticalCollision) setDeltaMovement(dx != d.x ? 0 : deltaMovement.x, dy != d.y ? 0 : deltaMovement.y, dz != d.z ? 0 : deltaMovement.z);
    }
    private double collide(AABB b, double d, int axis) {
        if (d == 0) return 0;
        double bMin = axis == 0 ? b.minX : axis == 1 ? b.minY : b.minZ, bMax = axis == 0 ? b.maxX : axis == 1 ? b.maxY : b.maxZ;
        AABB m = b.expandTowards(axis == 0 ? d : 0, axis == 1 ? d : 0, axis == 2 ? d : 0);
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(m.minX, m.minY, m.minZ), BlockPos.containing(m.maxX - 1.0E-7, m.maxY - 1.0E-7, m.maxZ - 1.0E-7))) {
            double lo = axis == 0 ? p.getX() : axis == 1 ? p.getY() : p.getZ(), hi = lo + 1;
            if (lo < bMax - 1.0E-7 && hi > bMin + 1.0E-7) continue;
            if (!collides(level.getBlockState(p))) continue;
            d = d > 0 ? Math.min(d, lo - bMax) : Math.max(d, hi - bMin);
        }
        return d;
    }
    protected void checkFallDamage(double dy, boolean onGround) {
        if (onGround) {
            if (fallDistance > 0.0F) causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            resetFallDistance();
        } else if (dy < 0) fallDistance -= (float) dy;
        if (isInWater()) resetFallDistance();
    }
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return false; }

    // ticking
    public void tick() { baseTick(); }
    public void baseTick() {
        setOldPosAndRot();
        wasInPowderSnow = isInPowderSnow;
        isInPowderSnow = false;
        if (!level.isClientSide) {
            if (isInWater()) clearFire();
            if (isInLava()) { igniteForSeconds(15.0F); hurt(damageSources().lava(), 4.0F); }
            if (remainingFireTicks > 0) {
                if (fireImmune()) setRemainingFireTicks(Math.max(0, remainingFireTicks - 4));
                else { if (remainingFireTicks % 20 == 0 && !isInLava()) hurt(damageSources().onFire(), 1.0F); setRemainingFireTicks(remainingFireTicks - 1); }
            }
            if (y < level.getMinBuildHeight() - 64) onBelowWorld();
        }
        tickCount++;
    }
    protected void onBelowWorld() { discard(); }

    public boolean hurt(DamageSource source, float amount) { return false; }
    public void thunderHit(ServerLevel level, LightningBolt bolt) {
        setRemainingFireTicks(remainingFireTicks + 1);
        if (remainingFireTicks == 0) igniteForSeconds(8.0F);
        hurt(damageSources().lightningBolt(), 5.0F);
    }
    public void gameEvent(Holder<GameEvent> event, @Nullable Entity cause) { level.gameEvent(cause, event, position()); }
    public void gameEvent(Holder<GameEvent> event) { gameEvent(event, this); }
    @Override public String toString() { return getClass().getSimpleName() + "[" + id + " " + x + "," + y + "," + z + "]"; }

    public enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);
        private final boolean destroy, save;
        RemovalReason(boolean destroy, boolean save) { this.destroy = destroy; this.save = save; }
        public boolean shouldDestroy() { return destroy; }
        public boolean shouldSave() { return save; }
    }
}
