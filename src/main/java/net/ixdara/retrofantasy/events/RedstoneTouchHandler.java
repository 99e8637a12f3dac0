/*
 * Lets a server-side player who has the redstone touch effect and an empty main hand right-click a
 * block to give it a short redstone pulse. The click handler switches the block on: powered, lit,
 * opened, triggered, wire power 15, ENABLED cleared, a temporary redstone block behind a piston,
 * or TNT lit. Timed pulses then queue a release in a per-level deque. The post-tick listener later
 * drains that deque and switches each block back off. Both listeners share only the RELEASES map,
 * and nothing runs until register is called.
 */
package net.ixdara.retrofantasy.events;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.ComparatorBlock;
import net.minecraft.world.level.block.DaylightDetectorBlock;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.DropperBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.NoteBlock;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.RepeaterBlock;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.ixdara.retrofantasy.effect.ModEffects;

public final class RedstoneTouchHandler {
    private RedstoneTouchHandler() {}

    /**
     * Must be called once during setup; without the tick listener, queued releases never run and
     * touched blocks stay switched on.
     */
    public static void register() {
        NeoForge.EVENT_BUS.addListener(RedstoneTouchHandler::onRightClickBlock);
        NeoForge.EVENT_BUS.addListener(RedstoneTouchHandler::onLevelTickPost);
    }

    // --- Release scheduler ---
    private enum ReleaseKind { POWERED, LIT, OPEN_POWERED, ENABLED, WIRE_POWER, TEMP_POWER_BLOCK, NONE }

    /**
     * One scheduled undo: when is an absolute game time, and the position is copied with
     * immutable() so a mutable BlockPos reused by the caller cannot shift the entry.
     */
    private static final class PendingRelease {
        final BlockPos pos; final long when; final ReleaseKind kind;
        PendingRelease(BlockPos p, long t, ReleaseKind k) { this.pos = p.immutable(); this.when = t; this.kind = k; }
    }

    /**
     * Weak keys let a level's queue be dropped once nothing else references the level. Each deque
     * keeps insertion order, not due-time order, so the tick loop must scan every entry.
     */
    private static final Map<ServerLevel, Deque<PendingRelease>> RELEASES = new WeakHashMap<>();
    /**
     * Creates the deque on first use, so callers never get null.
     */
    private static Deque<PendingRelease> q(ServerLevel level) {
        return RELEASES.computeIfAbsent(level, l -> new ArrayDeque<>());
    }

    /**
     * Runs after every level tick. Due entries are handled and removed, and entries not yet due
     * are rotated back to the tail.
     */
    private static void onLevelTickPost(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        Deque<PendingRelease> queue = q(level);
        if (queue.isEmpty()) return;

        long now = level.getGameTime();
        // The size is fixed before the loop so entries re-added with addLast are not visited again
        // this tick. For example, with [A due 105, B due 100] at time 100, A goes back to the
        // tail, B is released, and the queue becomes [A].
        int n = queue.size();
        for (int i = 0; i < n; i++) {
            PendingRelease pr = queue.pollFirst();
            if (pr == null) break;
            if (now < pr.when) {
                queue.addLast(pr);
                continue;
            }

            // An unloaded chunk drops the entry without re-queueing it, so that block keeps its
            // switched-on state.
            if (!level.hasChunkAt(pr.pos)) continue;
            BlockState cur = level.getBlockState(pr.pos);
            BlockState out = cur;

            // Each kind undoes only the change its click branch made. If the block is already off
            // or has been replaced, poke just resends and renotifies its current state.
            switch (pr.kind) {
                case POWERED -> {
                    if (cur.hasProperty(BlockStateProperties.POWERED) && cur.getValue(BlockStateProperties.POWERED)) {
                        out = cur.setValue(BlockStateProperties.POWERED, false);
                        level.setBlock(pr.pos, out, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
                        notifyAllNeighbors(level, pr.pos, out);
                    } else {
                        poke(level, pr.pos, cur);
                    }
                }
                case LIT -> {
                    if (cur.hasProperty(BlockStateProperties.LIT) && cur.getValue(BlockStateProperties.LIT)) {
                        out = cur.setValue(BlockStateProperties.LIT, false);
                        level.setBlock(pr.pos, out, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
                        poke(level, pr.pos, out);
                    } else {
                        poke(level, pr.pos, cur);
                    }
                }
                case OPEN_POWERED -> {
                    boolean changed = false;
                    if (cur.getBlock() instanceof DoorBlock door) {
                        // Called with a null entity. changed is set unconditionally here, so the
                        // door path never falls back to poke.
                        door.setOpen(null, level, cur, pr.pos, false);
                        changed = true;
                    } else {
                        if (cur.hasProperty(BlockStateProperties.POWERED) && cur.getValue(BlockStateProperties.POWERED)) {
                            out = cur.setValue(BlockStateProperties.POWERED, false);
                            changed = true;
                        }
                        // Applied on top of out, so a block with both POWERED and OPEN set has
                        // both cleared in one setBlock.
                        if (cur.hasProperty(BlockStateProperties.OPEN) && cur.getValue(BlockStateProperties.OPEN)) {
                            out = out.setValue(BlockStateProperties.OPEN, false);
                            changed = true;
                        }
                        if (changed) {
                            level.setBlock(pr.pos, out, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
                            notifyAllNeighbors(level, pr.pos, out);
                        }
                    }
                    if (!changed) poke(level, pr.pos, cur);
                }
                case ENABLED -> {
                    // ENABLED is restored to true, the inverse of the click, which clears it.
                    if (cur.hasProperty(BlockStateProperties.ENABLED) && !cur.getValue(BlockStateProperties.ENABLED)) {
                        out = cur.setValue(BlockStateProperties.ENABLED, true);
                        level.setBlock(pr.pos, out, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
                        poke(level, pr.pos, out);
                    } else {
                        poke(level, pr.pos, cur);
                    }
                }
                case WIRE_POWER -> {
                    if (cur.getBlock() instanceof RedStoneWireBlock) {
                        // Power is forced to 0 whatever it is now, and a tick for the wire block
                        // is scheduled one tick later.
                        out = cur.setValue(RedStoneWireBlock.POWER, 0);
                        level.setBlock(pr.pos, out, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
                        level.scheduleTick(pr.pos, cur.getBlock(), 1);
                        notifyAllNeighbors(level, pr.pos, out);
                    } else {
                        poke(level, pr.pos, cur);
                    }
                }
                case TEMP_POWER_BLOCK -> {
                    // Only removes the block if it is still a redstone block. If it was mined or
                    // replaced, the entry is simply dropped.
                    if (cur.is(Blocks.REDSTONE_BLOCK)) {
                        level.removeBlock(pr.pos, false);
                        // Update neighbors around the former position
                        for (Direction d : Direction.values()) {
                            BlockPos np = pr.pos.relative(d);
                            BlockState ns = level.getBlockState(np);
                            // Each former neighbour and the blocks around it are updated, so the
                            // piston behind which the block sat sees its power vanish.
                            notifyAllNeighbors(level, np, ns);
                        }
                    }
                }
                case NONE -> poke(level, pr.pos, cur);
            }
        }
    }

    // --- Interactions ---
    private static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        // Works on the server only; the client-side event is ignored and is not cancelled.
        if (level.isClientSide) return;
        // The event fires once per hand; only the main-hand call is used, so one click acts once.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        Player player = event.getEntity();
        ItemStack held = player.getMainHandItem();
        // Any held item disables the effect, so item use is left alone.
        if (!held.isEmpty()) return;

        if (!player.hasEffect(ModEffects.REDSTONE_TOUCH_EFFECT)) return;
        if (!(level instanceof ServerLevel s)) return;

        BlockPos pos = event.getPos();
        // Unloaded positions are left to normal handling, with no cancel.
        if (!s.hasChunkAt(pos)) return;

        BlockState state = s.getBlockState(pos);

        // Respect native interactions (sneak bypasses)
        if (hasNativeInteraction(state) && !player.isCrouching()) return;
        // Do not support hand-openable doors/gates/trapdoors (except iron variants)
        if (isHandOpenableDoorGateTrap(state)) return;

        // Base pulse length; scales modestly by potion amplifier for pulse length only
        int base = 3;                                   // 3 ticks default
        // Amplifier 0 gives amp 1 and a pulse of 3+1=4 ticks; amplifier 4 gives 8, and anything
        // higher is clamped to 8.
        int amp  = player.getEffect(ModEffects.REDSTONE_TOUCH_EFFECT).getAmplifier() + 1; // 1,2,3...
        int pulseTicks = Mth.clamp(base + amp, 2, 8);   // clamped to 2..8 ticks

        // TNT: instant detonate
        if (state.getBlock() instanceof TntBlock tnt) {
            // Lit with the player as igniter, then removed. No release is queued.
            tnt.onCaughtFire(state, s, pos, null, player);
            s.removeBlock(pos, false);
            finish(event); return;
        }

        // Redstone wire: instant on, delayed off
        if (state.getBlock() instanceof RedStoneWireBlock) {
            // Full strength 15 regardless of the wire's current power. The pulse length only sets
            // when the release drops it to 0.
            BlockState on = state.setValue(RedStoneWireBlock.POWER, 15);
            s.setBlock(pos, on, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
            s.scheduleTick(pos, on.getBlock(), 1);
            // Not the wire itself: an update there recomputes its power from its neighbours
            for (Direction d : Direction.values()) s.updateNeighborsAtExceptFromFacing(pos.relative(d), on.getBlock(), d.getOpposite());
            q(s).addLast(new PendingRelease(pos, s.getGameTime() + pulseTicks, ReleaseKind.WIRE_POWER));
            finish(event); return;
        }

        // Blocks with a TRIGGERED state
        if (state.hasProperty(BlockStateProperties.TRIGGERED) && !state.getValue(BlockStateProperties.TRIGGERED)) {
            BlockState on = state.setValue(BlockStateProperties.TRIGGERED, true);
            s.setBlock(pos, on, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
            s.scheduleTick(pos, state.getBlock(), 1);
            notifyAllNeighbors(s, pos, on);
            finish(event); return;
        }

        // Iron doors/trapdoors: open instantly, close after pulseTicks handled in queue
        if (state.getBlock() instanceof DoorBlock door && state.is(Blocks.IRON_DOOR)) {
            door.setOpen(null, s, state, pos, true);
            // The state is read again because setOpen writes the block itself, so the local state
            // is stale.
            notifyAllNeighbors(s, pos, s.getBlockState(pos));
            q(s).addLast(new PendingRelease(pos, s.getGameTime() + pulseTicks, ReleaseKind.OPEN_POWERED));
            finish(event); return;
        }
        if (state.is(Blocks.IRON_TRAPDOOR)) {
            BlockState on = state;
            // Without an OPEN property the branch falls through to the generic checks below.
            if (on.hasProperty(BlockStateProperties.OPEN)) {
                on = on.setValue(BlockStateProperties.OPEN, true);
                s.setBlock(pos, on, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
                notifyAllNeighbors(s, pos, on);
                q(s).addLast(new PendingRelease(pos, s.getGameTime() + pulseTicks, ReleaseKind.OPEN_POWERED));
                finish(event); return;
            }
        }

        // Powered rail
        if (state.getBlock() instanceof PoweredRailBlock && state.hasProperty(BlockStateProperties.POWERED)) {
            BlockState on = state.setValue(BlockStateProperties.POWERED, true);
            s.setBlock(pos, on, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
            s.scheduleTick(pos, on.getBlock(), 1);
            notifyAllNeighbors(s, pos, on);
            q(s).addLast(new PendingRelease(pos, s.getGameTime() + pulseTicks, ReleaseKind.POWERED));
            finish(event); return;
        }

        // --- Pistons ---
        if (state.getBlock() instanceof PistonBaseBlock) {
            // Power the piston from behind with a temporary redstone block.
            Direction facing = state.getValue(BlockStateProperties.FACING);
            // The power source goes on the side opposite the piston's facing, that is, behind the
            // piston.
            BlockPos powerPos = pos.relative(facing.getOpposite());

            // Only air or a replaceable block is accepted. A replaced block is not restored when
            // the release removes the redstone block.
            if (canTempPlacePower(s, powerPos)) {
                placeTempPowerBlock(s, powerPos, pulseTicks);
                finish(event); return;
            }
            // No room behind the piston; poke as fallback.
            poke(s, pos, state);
            // The click is still consumed even though no pulse was scheduled.
            finish(event); return;
        }

        // Generic powered / lit / enabled
        if (state.hasProperty(BlockStateProperties.POWERED)) {
            BlockState on = state.setValue(BlockStateProperties.POWERED, true);
            s.setBlock(pos, on, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
            notifyAllNeighbors(s, pos, on);
            q(s).addLast(new PendingRelease(pos, s.getGameTime() + pulseTicks, ReleaseKind.POWERED));
            finish(event); return;
        }
        // Only unlit blocks start a pulse; already-lit ones fall through to the checks below.
        if (state.hasProperty(BlockStateProperties.LIT) && !state.getValue(BlockStateProperties.LIT)) {
            BlockState on = state.setValue(BlockStateProperties.LIT, true);
            s.setBlock(pos, on, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
            notifyAllNeighbors(s, pos, on);
            q(s).addLast(new PendingRelease(pos, s.getGameTime() + pulseTicks, ReleaseKind.LIT));
            finish(event); return;
        }
        // Here the pulse clears ENABLED, and the ENABLED release sets it back to true.
        if (state.hasProperty(BlockStateProperties.ENABLED)) {
            BlockState off = state.setValue(BlockStateProperties.ENABLED, false);
            s.setBlock(pos, off, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
            notifyAllNeighbors(s, pos, off);
            q(s).addLast(new PendingRelease(pos, s.getGameTime() + pulseTicks, ReleaseKind.ENABLED));
            finish(event); return;
        }

        // An unhandled block only gets a refresh and neighbour updates, but the click is still
        // consumed.
        poke(s, pos, state);
        finish(event);
    }

    /**
     * A non-air block must report itself replaceable, so solid blocks behind a piston prevent
     * placement.
     */
    private static boolean canTempPlacePower(ServerLevel level, BlockPos at) {
        BlockState bs = level.getBlockState(at);
        return bs.isAir() || bs.canBeReplaced();
    }

    private static void placeTempPowerBlock(ServerLevel level, BlockPos at, int pulseTicks) {
        // Place a short-lived redstone block to power the piston.
        level.setBlock(at, Blocks.REDSTONE_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
        // Notify neighbors of the new power source.
        notifyAllNeighbors(level, at, level.getBlockState(at));
        // The release removes the block pulseTicks later, but only if it is still a redstone block
        // then.
        q(level).addLast(new PendingRelease(at, level.getGameTime() + pulseTicks, ReleaseKind.TEMP_POWER_BLOCK));
    }

    /**
     * SUCCESS plus cancel stops vanilla use handling from also running on the same click.
     */
    private static void finish(PlayerInteractEvent.RightClickBlock event) {
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    // --- Helpers ---
    private static boolean hasNativeInteraction(BlockState state) {
        // Blocks with their own use action. For these, a pulse happens only while the player is
        // crouching.
        Block b = state.getBlock();
        return b instanceof ComparatorBlock
                || b instanceof RepeaterBlock
                || b instanceof LeverBlock
                || b instanceof ButtonBlock
                || b instanceof DaylightDetectorBlock
                || b instanceof NoteBlock
                || b instanceof DispenserBlock
                || b instanceof DropperBlock
                || b instanceof LecternBlock;
    }

    /**
     * These are rejected even when crouching. Iron doors and iron trapdoors are excluded, so they
     * reach their own branches.
     */
    private static boolean isHandOpenableDoorGateTrap(BlockState state) {
        Block b = state.getBlock();
        return (b instanceof DoorBlock && !state.is(Blocks.IRON_DOOR))
                || (b instanceof TrapDoorBlock && !state.is(Blocks.IRON_TRAPDOOR))
                || (b instanceof FenceGateBlock);
    }

    /**
     * Updates the block's own neighbours, then the neighbours of each of the six adjacent
     * positions, reaching blocks two steps away. It ends with the output-signal update that
     * comparators read.
     */
    private static void notifyAllNeighbors(ServerLevel level, BlockPos pos, BlockState state) {
        level.updateNeighborsAt(pos, state.getBlock());
        for (Direction d : Direction.values()) level.updateNeighborsAt(pos.relative(d), state.getBlock());
        level.updateNeighbourForOutputSignal(pos, state.getBlock());
    }

    /**
     * Passes the same state as old and new, so nothing changes. Clients get the block again and
     * all neighbours re-check their inputs.
     */
    private static void poke(ServerLevel level, BlockPos pos, BlockState state) {
        level.sendBlockUpdated(pos, state, state, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
        notifyAllNeighbors(level, pos, state);
    }
}
