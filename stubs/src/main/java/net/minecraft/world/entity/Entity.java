// Stand-in for Minecraft 1.21.1's Entity (position, motion, box, fire, freezing, air, persistent data, simple block collision)
package net.minecraft.world.entity;

import java.util.*;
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
    private static int lastId;
    private final EntityType<?> type;
    private Level level;
    private final int id = ++lastId;
    protected UUID uuid;
    protected final RandomSource random;
    public double xOld, yOld, zOld;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround, shiftKeyDown;
    public boolean hasImpulse, noPhysics, isInPowderSnow;
    public float fallDistance;
    public int tickCount;
    private int remainingFireTicks = -1, ticksFrozen, airSupply = getMaxAirSupply();
    private final CompoundTag persistentData = new CompoundTag();
    private RemovalReason removalReason;
    private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type; this.level = level;
        random = RandomSource.create(level.random.nextLong());
        uuid = new UUID(random.nextLong(), random.nextLong());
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
    public CompoundTag getPersistentData() { return persistentData; }
    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { customName = name; }
    public Component getName() { return customName != null ? customName : Component.translatable(type.getDescriptionId()); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    /**
     * Follows only the shift-key flag, while vanilla answers true only when the entity's pose is
     * CROUCHING.
     */
    public boolean isCrouching() { return shiftKeyDown; }
    public boolean isPickable() { return false; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setOldPosAndRot() { xOld = x; yOld = y; zOld = z; }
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
    public Vec3 getLookAngle() {
        double f = xRot * (Math.PI / 180.0), f1 = -yRot * (Math.PI / 180.0);
        return new Vec3(Math.sin(f1) * Math.cos(f), -Math.sin(f), Math.cos(f1) * Math.cos(f));
    }
    protected float getScale() { return 1.0F; }
    public float getBbHeight() { return type.getHeight() * getScale(); }
    public float getEyeHeight() { return type.getEyeHeight() * getScale(); }
    public double getEyeY() { return y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public AABB getBoundingBox() { double w = type.getWidth() * getScale() / 2.0; return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w); }
    public double distanceToSqr(double px, double py, double pz) { double dx = x - px, dy = y - py, dz = z - pz; return dx * dx + dy * dy + dz * dz; }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.x, e.y, e.z); }
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }

    public boolean onGround() { return onGround; }
    public void resetFallDistance() { fallDistance = 0; }

    public void remove(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public void unsetRemoved() { removalReason = null; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public boolean isRemoved() { return removalReason != null; }
    public boolean isAlive() { return !isRemoved(); }

    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }
    public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, (int) Math.floor(seconds * 20.0F)); }
    public void clearFire() { remainingFireTicks = Math.min(0, remainingFireTicks); }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public int getTicksFrozen() { return ticksFrozen; }
    public void setTicksFrozen(int ticks) { ticksFrozen = ticks; }
    public int getTicksRequiredToFreeze() { return 140; }
    public boolean isFullyFrozen() { return ticksFrozen >= getTicksRequiredToFreeze(); }
    public int getAirSupply() { return airSupply; }
    public void setAirSupply(int air) { airSupply = air; }
    public int getMaxAirSupply() { return 300; }

    protected static boolean collides(BlockState s) { return !s.isAir() && s.blocksMotion(); }
    private static Iterable<BlockPos> within(AABB b, double e) { return BlockPos.betweenClosed(BlockPos.containing(b.minX, b.minY, b.minZ), BlockPos.containing(b.maxX - e, b.maxY - e, b.maxZ - e)); }
    /**
     * Matches only the plain water block, while vanilla tests the water fluid tag, so waterlogged
     * blocks count there but not here.
     */
    public boolean isInWater() { return touches(Blocks.WATER); }
    public boolean isInLava() { return touches(Blocks.LAVA); }
    public boolean isUnderWater() { return level.getBlockState(BlockPos.containing(x, getEyeY(), z)).is(Blocks.WATER); }
    private boolean touches(net.minecraft.world.level.block.Block fluid) {
        for (BlockPos p : within(getBoundingBox().deflate(0.001), 0)) if (level.getBlockState(p).is(fluid)) return true;
        return false;
    }
    protected boolean isFree(AABB b) {
        for (BlockPos p : within(b, 1.0E-7)) {
            BlockState s = level.getBlockState(p);
            if (collides(s) || !s.getFluidState().isEmpty()) return false;
        }
        return true;
    }

    /**
     * Treats every motion-blocking block as a full cube, resolves Y, then X, then Z, and never
     * steps up, while vanilla collides with real block shapes, steps up to the step height and
     * orders the horizontal axes by size.
     */
    public void move(MoverType type, Vec3 d) {
        if (noPhysics) { setPos(x + d.x, y + d.y, z + d.z); return; }
        AABB b = getBoundingBox();
        double dy = collide(b, d.y, 1);
        b = b.move(0, dy, 0);
        double dx = collide(b, d.x, 0);
        b = b.move(dx, 0, 0);
        double dz = collide(b, d.z, 2);
        setPos(x + dx, y + dy, z + dz);
        onGround = dy != d.y && d.y < 0;
        if (onGround) {
            if (fallDistance > 0.0F) causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            resetFallDistance();
        } else if (dy < 0) fallDistance -= (float) dy;
        if (isInWater()) resetFallDistance();
        setDeltaMovement(dx != d.x ? 0 : deltaMovement.x, dy != d.y ? 0 : deltaMovement.y, dz != d.z ? 0 : deltaMovement.z);
    }
    private double collide(AABB b, double d, int axis) {
        if (d == 0) return 0;
        double bMin = axis == 0 ? b.minX : axis == 1 ? b.minY : b.minZ, bMax = axis == 0 ? b.maxX : axis == 1 ? b.maxY : b.maxZ;
        for (BlockPos p : within(b.expandTowards(axis == 0 ? d : 0, axis == 1 ? d : 0, axis == 2 ? d : 0), 1.0E-7)) {
            double lo = axis == 0 ? p.getX() : axis == 1 ? p.getY() : p.getZ(), hi = lo + 1;
            if ((lo >= bMax - 1.0E-7 || hi <= bMin + 1.0E-7) && collides(level.getBlockState(p))) d = d > 0 ? Math.min(d, lo - bMax) : Math.max(d, hi - bMin);
        }
        return d;
    }
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return false; }

    public void tick() { baseTick(); }
    public void baseTick() {
        setOldPosAndRot();
        isInPowderSnow = false;
        if (!level.isClientSide) {
            if (isInWater()) clearFire();
            // Has no fire-immunity check, while vanilla's lava handling skips the ignite and
            // damage for fire-immune entities and also halves the fall distance.
            if (isInLava()) { igniteForSeconds(15.0F); hurt(damageSources().lava(), 4.0F); }
            if (remainingFireTicks > 0) {
                if (remainingFireTicks % 20 == 0 && !isInLava()) hurt(damageSources().onFire(), 1.0F);
                remainingFireTicks--;
            }
            if (y < level.getMinBuildHeight() - 64) onBelowWorld();
        }
        tickCount++;
    }
    protected void onBelowWorld() { discard(); }

    public boolean hurt(DamageSource source, float amount) { return false; }
    public void thunderHit(ServerLevel level, LightningBolt bolt) {
        remainingFireTicks++;
        if (remainingFireTicks == 0) igniteForSeconds(8.0F);
        hurt(damageSources().lightningBolt(), 5.0F);
    }
    public void gameEvent(Holder<GameEvent> event) { level.gameEvent(this, event, position()); }
    @Override public String toString() { return getClass().getSimpleName() + "[" + id + " " + x + "," + y + "," + z + "]"; }

    public enum RemovalReason { KILLED, DISCARDED, CHANGED_DIMENSION }
}
