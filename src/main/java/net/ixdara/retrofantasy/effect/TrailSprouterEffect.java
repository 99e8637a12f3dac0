package net.ixdara.retrofantasy.effect;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Creates plants with a delay of DELAY_TICKS game ticks.
 * - Queues the ground block the entity just left.
 * - After DELAY_TICKS, attempts to apply Bone Meal logic at the recorded ground position.
 *
 * Notes:
 * - We only visually notify with 1505 when bonemeal succeeds.
 */
public class TrailSprouterEffect extends MobEffect {

    /**
     * With a delay of 1, growth is tried on the first on-ground tick after the block is left.
     */
    private static final int DELAY_TICKS = 1;
    private static final String KEY_QUEUE = "TrailSprouterQueue";
    private static final String KEY_LAST = "TrailSprouterLastGround";
    private static final String KEY_TICK = "TrailSprouterLastTick";

    public TrailSprouterEffect(MobEffectCategory category, int color) {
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
        final long now = world.getGameTime();

        CompoundTag tag = entity.getPersistentData();
        ListTag queue = tag.getList(KEY_QUEUE, Tag.TAG_COMPOUND);

        // Process into rebuilt queue
        ListTag newQueue = new ListTag();
        for (int i = 0; i < queue.size(); i++) {
            CompoundTag entry = queue.getCompound(i);
            long timeStored = entry.getLong("time");
            if (now - timeStored >= DELAY_TICKS) {
                // Unlike the other trails, bone meal targets the recorded ground block itself, not
                // the block above it.
                BlockPos pos = new BlockPos(entry.getInt("x"), entry.getInt("y"), entry.getInt("z"));

                // Vanilla Bone Meal logic with a fresh bone meal stack and no player
                boolean success = BoneMealItem.applyBonemeal(new ItemStack(Items.BONE_MEAL), world, pos, null);

                // Only emit the vanilla particles when we actually changed something
                if (success) {
                    world.levelEvent(1505, pos, 0); // plays bone meal particle burst
                }
            } else {
                newQueue.add(entry);
            }
        }
        tag.put(KEY_QUEUE, newQueue);

        // Track location & queue another item if we moved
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
            // Only a change of ground block queues the block just left.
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
        // Written on every on-ground tick, so the next tick compares against this one.
        tag.putString(KEY_LAST, currentGround.getX() + "," + currentGround.getY() + "," + currentGround.getZ());

        return true;
    }
}
