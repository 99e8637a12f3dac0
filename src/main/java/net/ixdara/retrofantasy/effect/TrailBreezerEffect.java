/*
 * Spawns wind charges along the path of a grounded living entity, a short delay after it leaves
 * each block. On each server tick while it stands on ground, queued entries that are old enough
 * become wind charges and the rest are kept; then the block under its feet is compared with the
 * one stored on the previous tick, and the old block is queued with the current game time when
 * they differ. The queue, the last block and the last tick sit in the entity's persistent data
 * under this effect's own keys, and TrailBlazerEffect.dropStaleTrail clears the queue and last
 * block whenever a tick was skipped.
 */
package net.ixdara.retrofantasy.effect;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

/**
 * Wind-charge trail with a delay of DELAY_TICKS game ticks.
 * - Records the ground block that was just left.
 * - After DELAY_TICKS, spawns a wind_charge 1 block above that recorded block.
 */
public class TrailBreezerEffect extends MobEffect {

    /**
     * Ticks an entry waits before its wind charge spawns.
     */
    private static final int DELAY_TICKS = 2;
    private static final String KEY_QUEUE = "TrailBreezerQueue";
    private static final String KEY_LAST = "TrailBreezerLastGround";
    /**
     * Holds the game time of the latest tick, which dropStaleTrail reads to spot a gap.
     */
    private static final String KEY_TICK = "TrailBreezerLastTick";

    public TrailBreezerEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // Runs before the client-side and ground checks, so the tick time is recorded even on the
        // client or in mid-air.
        TrailBlazerEffect.dropStaleTrail(entity, KEY_TICK, KEY_QUEUE, KEY_LAST);
        if (entity.level().isClientSide) return true;
        // While airborne, nothing is spawned or queued, and entries simply wait until the entity
        // lands.
        if (!entity.onGround()) return true;

        ServerLevel world = (ServerLevel) entity.level();
        long now = world.getGameTime();

        CompoundTag tag = entity.getPersistentData();
        if (!tag.contains(KEY_QUEUE, Tag.TAG_LIST)) {
            tag.put(KEY_QUEUE, new ListTag());
        }
        ListTag queue = tag.getList(KEY_QUEUE, Tag.TAG_COMPOUND);

        ListTag newQueue = new ListTag();
        for (int i = 0; i < queue.size(); i++) {
            CompoundTag entry = queue.getCompound(i);
            long timeStored = entry.getLong("time");
            // An entry stored at time 100 is kept at now 101 and fires at now 102, since 102 - 100
            // = 2 reaches the delay.
            if (now - timeStored >= DELAY_TICKS) {
                // Recorded ground -> spawn wind charge 1 block above it
                BlockPos pos = new BlockPos(entry.getInt("x"), entry.getInt("y"), entry.getInt("z")).above();

                Entity spawn = EntityType.WIND_CHARGE.create(world);
                if (spawn != null) {
                    // Centres the charge on the block in x and z, 0.2 above the bottom of the
                    // block above the recorded ground.
                    double sx = pos.getX() + 0.5, sy = pos.getY() + 0.20, sz = pos.getZ() + 0.5;
                    spawn.setPos(sx, sy, sz);

                    if (spawn instanceof Projectile proj) {
                        proj.setOwner(entity);
                        // Speed is 0.15 + 0.05 * amplifier along the entity's look direction, e.g.
                        // 0.15 at amplifier 0 and 0.25 at amplifier 2; negative amplifiers clamp
                        // to 0.15.
                        Vec3 dir = entity.getLookAngle().normalize().scale(0.15 + 0.05 * Math.max(0, amplifier));
                        proj.setDeltaMovement(dir);
                    }
                    world.addFreshEntity(spawn);
                }
            } else {
                newQueue.add(entry);
            }
        }
        tag.put(KEY_QUEUE, newQueue);

        // The block directly below the block that holds the entity's feet.
        BlockPos currentGround = entity.blockPosition().below();
        if (tag.contains(KEY_LAST)) {
            String[] parts = tag.getString(KEY_LAST).split(",");
            // A stored string without exactly three parts is ignored, and the current block is
            // recorded below as usual.
            if (parts.length == 3) {
                BlockPos lastGround = new BlockPos(parseSafe(parts[0]), parseSafe(parts[1]), parseSafe(parts[2]));
                // Standing still queues nothing, and the queued position is the block just left,
                // stamped with the current tick.
                if (!lastGround.equals(currentGround)) {
                    CompoundTag entry = new CompoundTag();
                    entry.putLong("time", now);
                    entry.putInt("x", lastGround.getX());
                    entry.putInt("y", lastGround.getY());
                    entry.putInt("z", lastGround.getZ());
                    newQueue.add(entry);
                    tag.put(KEY_QUEUE, newQueue);
                }
            }
        }
        // Stored as "x,y,z" text on every grounded server tick so the next tick can compare
        // against it.
        tag.putString(KEY_LAST, currentGround.getX() + "," + currentGround.getY() + "," + currentGround.getZ());

        return true;
    }

    /**
     * Trims the text and returns 0 when it is not a valid int.
     */
    private static int parseSafe(String s) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
    }
}
