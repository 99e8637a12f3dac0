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
 * Snow trail with a delay of DELAY_TICKS game ticks.
 * - Queues the ground block the entity just left.
 * - After DELAY_TICKS, places snow 1 block above that recorded ground position
 *   *only if that position is air and sits on top of a solid-rendering block*.
 * - Source water under feet is converted to frosted ice immediately.
 */
public class TrailFreezerEffect extends MobEffect {

    /**
     * With a delay of 1, snow appears on the first on-ground tick after the block is left.
     */
    private static final int DELAY_TICKS = 1;
    private static final String KEY_QUEUE = "TrailFreezerQueue";
    private static final String KEY_LAST = "TrailFreezerLastGround";
    private static final String KEY_TICK = "TrailFreezerLastTick";

    public TrailFreezerEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // Called before the early returns so airborne ticks still count as consecutive and keep
        // the queue.
        TrailBlazerEffect.dropStaleTrail(entity, KEY_TICK, KEY_QUEUE, KEY_LAST);
        if (entity.level().isClientSide) return true;
        if (!entity.onGround()) return true;

        ServerLevel world = (ServerLevel) entity.level();
        long now = world.getGameTime();

        CompoundTag tag = entity.getPersistentData();
        // A missing queue reads as an empty list.
        ListTag queue = tag.getList(KEY_QUEUE, Tag.TAG_COMPOUND);

        // Process queue into a rebuilt list
        ListTag newQueue = new ListTag();
        for (int i = 0; i < queue.size(); i++) {
            CompoundTag entry = queue.getCompound(i);
            long timeStored = entry.getLong("time");
            if (now - timeStored >= DELAY_TICKS) {
                // Use the exact recorded ground position -> place snow one above it
                BlockPos pos = new BlockPos(
                        entry.getInt("x"),
                        entry.getInt("y"),
                        entry.getInt("z")
                ).above();

                // Check the block UNDER the place we intend to place snow
                BlockState ground = world.getBlockState(pos.below());

                // Only place if target is air and ground is a solid-rendering block
                if (world.getBlockState(pos).isAir() && ground.isSolidRender(world, pos.below())) {
                    world.setBlockAndUpdate(pos, Blocks.SNOW.defaultBlockState());
                }
            } else {
                newQueue.add(entry);
            }
        }
        tag.put(KEY_QUEUE, newQueue);

        // Track the current ground; either queue an update or just record for next tick
        BlockPos currentGround = entity.blockPosition().below();

        // KEY_LAST holds "x,y,z" as written at the end of this method. It is parsed with no length
        // check.
        if (tag.contains(KEY_LAST)) {
            String[] parts = tag.getString(KEY_LAST).split(",");
            BlockPos lastGround = new BlockPos(
                    Integer.parseInt(parts[0]),
                    Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2])
            );
            // Only a change of ground block queues the block just left, so snow trails behind the
            // entity.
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

        // --- Convert water directly under feet to frosted ice immediately ---
        BlockState state = world.getBlockState(currentGround);
        // Only source water freezes, and flowing water is left as it is. This happens at once,
        // unlike the queued snow.
        if (state.is(Blocks.WATER) && state.getFluidState().isSource()) {
            world.setBlockAndUpdate(currentGround, Blocks.FROSTED_ICE.defaultBlockState());
        }
        // Written on every on-ground tick, so the next tick compares against this one.
        tag.putString(KEY_LAST, currentGround.getX() + "," + currentGround.getY() + "," + currentGround.getZ());

        return true;
    }
}
