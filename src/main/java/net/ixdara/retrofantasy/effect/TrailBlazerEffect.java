package net.ixdara.retrofantasy.effect;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Fire trail with a delay of DELAY_TICKS game ticks.
 * - Converts the air block above the recorded ground position to fire.
 * - Ice under feet is converted to water immediately.
 */
public class TrailBlazerEffect extends MobEffect {

    /**
     * Fire appears no sooner than 4 ticks after the ground block is left, and only on a tick when
     * the entity is on the ground.
     */
    private static final int DELAY_TICKS = 4;
    /**
     * Each trail effect uses its own keys, so several trails on one entity keep separate queues.
     */
    private static final String KEY_QUEUE = "TrailBlazerQueue";
    private static final String KEY_LAST = "TrailBlazerLastGround";
    private static final String KEY_TICK = "TrailBlazerLastTick";

    public TrailBlazerEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    /** The trail family's own: a skipped tick means the effect ended meanwhile, so the trail left then is stale; start afresh. */
    static void dropStaleTrail(LivingEntity entity, String tickKey, String queueKey, String lastKey) {
        // A missing tick key reads as 0, so the first tick of an effect always starts with an
        // empty trail.
        CompoundTag data = entity.getPersistentData();
        if (data.getLong(tickKey) != entity.level().getGameTime() - 1) { data.remove(queueKey); data.remove(lastKey); }
        data.putLong(tickKey, entity.level().getGameTime());
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // This is called before the client-side and on-ground returns, so airborne ticks still
        // count as consecutive and a jump keeps the queue.
        dropStaleTrail(entity, KEY_TICK, KEY_QUEUE, KEY_LAST);
        if (entity.level().isClientSide) return true;
        if (!entity.onGround()) return true;

        ServerLevel world = (ServerLevel) entity.level();
        long now = world.getGameTime();

        CompoundTag tag = entity.getPersistentData();
        ListTag queue = tag.getList(KEY_QUEUE, Tag.TAG_COMPOUND);

        // Process any entries that aged past the delay
        ListTag newQueue = new ListTag();
        // Due entries are consumed and the rest are copied in order, so the stored queue only ever
        // holds pending positions.
        for (int i = 0; i < queue.size(); i++) {
            CompoundTag entry = queue.getCompound(i);
            long timeStored = entry.getLong("time");
            if (now - timeStored >= DELAY_TICKS) {
                // RECORDED BLOCK POS (ground) -> use the block above it
                BlockPos pos = new BlockPos(
                        entry.getInt("x"),
                        entry.getInt("y"),
                        entry.getInt("z")
                ).above();

                // Only convert if the block is air (avoid destroying existing blocks)
                if (world.getBlockState(pos).isAir()) {
                    world.setBlockAndUpdate(pos, Blocks.FIRE.defaultBlockState());
                }
            } else {
                newQueue.add(entry);
            }
        }

        tag.put(KEY_QUEUE, newQueue);

        // Track current ground; either queue an update or just record for next tick
        BlockPos currentGround = entity.blockPosition().below();

        if (tag.contains(KEY_LAST)) {
            // KEY_LAST holds "x,y,z" as written at the end of this method. It is parsed with
            // Integer.parseInt and no length check.
            String[] parts = tag.getString(KEY_LAST).split(",");
            BlockPos lastGround = new BlockPos(
                    Integer.parseInt(parts[0]),
                    Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2])
            );
            // Only a change of ground block queues an entry. The entry records the block just
            // left, so fire lands behind the entity, never under it.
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

        // --- Turn ice under feet into water IMMEDIATELY (tile directly beneath center) ---
        BlockState blockState = world.getBlockState(currentGround);
        // Ice melts at once, unlike the queued fire, and the block beneath is checked on every
        // on-ground tick.
        if (blockState.is(Blocks.ICE) 
            || blockState.is(Blocks.PACKED_ICE)
            || blockState.is(Blocks.BLUE_ICE)) {
            world.setBlockAndUpdate(currentGround, Blocks.WATER.defaultBlockState());
        }
        
        // Written on every on-ground tick, so the next tick compares against this one. Airborne
        // ticks leave it unchanged.
        tag.putString(KEY_LAST, currentGround.getX() + "," + currentGround.getY() + "," + currentGround.getZ());

        return true;
    }
}
