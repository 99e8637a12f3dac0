package net.ixdara.retrofantasy.effect;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Lightning trail with a delay of DELAY_TICKS game ticks.
 * - Queues the ground block the entity just left.
 * - After DELAY_TICKS, strikes a lightning bolt on that recorded ground position.
 */
public class TrailZapperEffect extends MobEffect {

    private static final int DELAY_TICKS = 4;
    private static final String KEY_QUEUE = "TrailZapperQueue";
    private static final String KEY_LAST = "TrailZapperLastGround";
    private static final String KEY_TICK = "TrailZapperLastTick";

    public TrailZapperEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // Runs before the client and ground checks, so it also runs on client ticks and while
        // airborne.
        TrailBlazerEffect.dropStaleTrail(entity, KEY_TICK, KEY_QUEUE, KEY_LAST);
        // Airborne ticks leave the queue and last ground untouched. Queued bolts wait until the
        // entity lands, and the take-off block is queued on that first grounded tick.
        if (entity.level().isClientSide || !entity.onGround()) return true;

        ServerLevel world = (ServerLevel) entity.level();
        long now = world.getGameTime();
        CompoundTag tag = entity.getPersistentData();
        ListTag queue = tag.getList(KEY_QUEUE, Tag.TAG_COMPOUND);

        // Strike the entries that aged past the delay, keep the rest
        ListTag waiting = new ListTag();
        for (int i = 0; i < queue.size(); i++) {
            CompoundTag entry = queue.getCompound(i);
            // An entry queued at game time 100 strikes on the first grounded tick at time 104 or
            // later.
            if (now - entry.getLong("time") < DELAY_TICKS) {
                waiting.add(entry);
                continue;
            }
            LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(world);
            if (bolt != null) {
                // The stored position is the ground block, so the bolt is centred on the block
                // above it.
                bolt.moveTo(Vec3.atBottomCenterOf(BlockPos.of(entry.getLong("pos")).above()));
                world.addFreshEntity(bolt);
            }
        }

        // Queue the ground block left behind since the last tick
        long ground = entity.blockPosition().below().asLong();
        // Nothing is queued on the first grounded tick, when no last ground exists yet, or while
        // the entity stays on the same block.
        if (tag.contains(KEY_LAST) && tag.getLong(KEY_LAST) != ground) {
            CompoundTag entry = new CompoundTag();
            entry.putLong("time", now);
            entry.putLong("pos", tag.getLong(KEY_LAST));
            waiting.add(entry);
        }
        // The queue is rebuilt every tick, so struck entries drop out of the saved data.
        tag.put(KEY_QUEUE, waiting);
        tag.putLong(KEY_LAST, ground);
        return true;
    }
}
