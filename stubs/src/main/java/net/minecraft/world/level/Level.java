// Stand-in for Minecraft 1.21.1's Level (a block map, block entities, entities, time, weather, and records of what was played)
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraft.world.level.gameevent.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));

    public record PlayedSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record ShownParticle(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
    public record LevelEventRecord(int type, BlockPos pos, int data) {}
    public record ScheduledTick(BlockPos pos, Block block, long triggerTick) {}
    public record NeighbourUpdate(BlockPos pos, Block source) {}

    public final boolean isClientSide;
    public final RandomSource random;
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    @Nullable private final Level source;
    private DamageSources damageSources;
    protected final Map<BlockPos, BlockState> blocks;
    protected final Map<BlockPos, BlockEntity> blockEntities;
    protected final List<Entity> entities;
    public final Map<GameEventListener, BlockPos> gameEventListeners; // each listener and the section (x, y, z >> 4) it is filed in
    protected long gameTime;
    protected boolean raining, thundering;
    protected BlockPos spawnPos = BlockPos.ZERO;
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<ShownParticle> particles = new ArrayList<>();
    public final List<LevelEventRecord> levelEvents = new ArrayList<>();
    public final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    public final List<NeighbourUpdate> neighbourUpdates = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean isClientSide, long seed) {
        this.dimension = dimension; this.registryAccess = registryAccess; this.isClientSide = isClientSide; this.source = null;
        this.random = RandomSource.create(seed);
        blocks = new HashMap<>(); blockEntities = new HashMap<>(); entities = new ArrayList<>(); gameEventListeners = new LinkedHashMap<>();
    }
    protected Level(Level mirrored, boolean isClientSide) {
        this.dimension = mirrored.dimension; this.registryAccess = mirrored.registryAccess; this.isClientSide = isClientSide; this.source = mirrored;
        this.random = RandomSource.create(mirrored.random.nextLong());
        // A mirror shares its source's blocks, block entities, entities and listeners, where the
        // game's client and server levels keep separate ones.
        blocks = mirrored.blocks; blockEntities = mirrored.blockEntities; entities = mirrored.entities; gameEventListeners = mirrored.gameEventListeners;
    }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public DamageSources damageSources() { if (damageSources == null) damageSources = new DamageSources(registryAccess); return damageSources; }
    public RandomSource getRandom() { return random; }
    @Nullable public MinecraftServer getServer() { return null; }
    public long getGameTime() { return source != null ? source.getGameTime() : gameTime; }
    public boolean isThundering() { return source != null ? source.isThundering() : raining && thundering; }
    public BlockPos getSharedSpawnPos() { return source != null ? source.getSharedSpawnPos() : spawnPos; }
    public void setDefaultSpawnPos(BlockPos pos, float angle) { spawnPos = pos.immutable(); }
    /**
     * These limits are fixed here for every dimension, where the game takes them from the
     * dimension type.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    public boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight(); }
    public abstract List<? extends Player> players();

    /**
     * Unset positions give plain air here, even outside the build height, where the game gives
     * void air.
     */
    public BlockState getBlockState(BlockPos pos) { BlockState s = blocks.get(pos); return s != null ? s : Blocks.AIR.defaultBlockState(); }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        if (!old.is(state.getBlock())) old.onRemove(this, pos, state, (flags & Block.UPDATE_MOVE_BY_PISTON) != 0);
        BlockEntity be = blockEntities.get(pos);
        if (state.getBlock() instanceof EntityBlock eb) {
            if (be != null && be.getType().isValid(state)) be.setBlockState(state);
            else if ((be = eb.newBlockEntity(pos, state)) != null) setBlockEntity(be);
        }
        if (!isClientSide) state.onPlace(this, pos, old, (flags & Block.UPDATE_MOVE_BY_PISTON) != 0);
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
        // Unlike the game, neighbour shape updates and comparator output updates are not run after
        // a change.
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) updateNeighborsAt(pos, old.getBlock());
        return true;
    }
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | (isMoving ? Block.UPDATE_MOVE_BY_PISTON : 0));
    }
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity breaker) {
        BlockState s = getBlockState(pos);
        if (s.isAir()) return false;
        levelEvent(2001, pos, BuiltInRegistries.BLOCK.getId(s.getBlock()));
        // Drops here are the block's own item, not loot table results, and a waterlogged block
        // leaves air where the game leaves its fluid.
        if (dropBlock && !isClientSide && !(s.getBlock() instanceof LiquidBlock)) Block.popResource(this, pos, new ItemStack(s.getBlock()));
        if (!setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL)) return false;
        gameEvent(GameEvent.BLOCK_DESTROY, Vec3.atCenterOf(pos), GameEvent.Context.of(breaker, s));
        return true;
    }
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    public void blockEntityChanged(BlockPos pos) {}

    @Nullable public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    /**
     * The block entity is stored over any block here, where the game ignores one at a position
     * whose block has no block entity.
     */
    public void setBlockEntity(BlockEntity be) {
        BlockEntity old = blockEntities.put(be.getBlockPos(), be);
        if (old != null && old != be) old.setRemoved();
        be.setLevel(this);
        be.clearRemoved();
    }
    public void removeBlockEntity(BlockPos pos) { BlockEntity be = blockEntities.remove(pos); if (be != null) be.setRemoved(); }

    public void updateNeighborsAt(BlockPos pos, Block from) { updateNeighborsAtExceptFromFacing(pos, from, null); }
    /**
     * Neighbours are told at once here, in Direction.values() order, where the game queues chained
     * updates and orders them west, east, down, up, north, south.
     */
    public void updateNeighborsAtExceptFromFacing(BlockPos pos, Block from, Direction skip) {
        neighbourUpdates.add(new NeighbourUpdate(pos.immutable(), from));
        for (Direction d : Direction.values()) if (d != skip) neighborChanged(pos.relative(d), from, pos);
    }
    public void updateNeighbourForOutputSignal(BlockPos pos, Block from) {
        for (Direction d : Direction.values()) if (d.getAxis() != Direction.Axis.Y) neighborChanged(pos.relative(d), from, pos);
    }
    public void neighborChanged(BlockPos pos, Block from, BlockPos fromPos) {
        if (isClientSide) return;
        BlockState s = getBlockState(pos);
        if (!s.isAir()) s.handleNeighborChanged(this, pos, from, fromPos, false);
    }
    public int getSignal(BlockPos pos, Direction dir) { return getBlockState(pos).getSignal(this, pos, dir); }
    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction d : Direction.values()) if (getSignal(pos.relative(d), d) > 0) return true;
        return false;
    }
    /**
     * This is a rough model, unlike the game's light engine: sky light is 15 or 0 by what stands
     * above, and block light is the best emission minus Manhattan distance with walls ignored, so
     * a level-14 source three away gives 11.
     */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.SKY) {
            int top = blocks.keySet().stream().filter(p -> p.getX() == pos.getX() && p.getZ() == pos.getZ()).mapToInt(BlockPos::getY).max().orElse(Integer.MIN_VALUE);
            for (int y = pos.getY() + 1; y <= top; y++) { BlockState s = getBlockState(new BlockPos(pos.getX(), y, pos.getZ())); if (s.isSolidRender(this, pos) || s.getBlock().properties().liquid) return 0; }
            return 15;
        }
        int best = 0;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            int l = e.getValue().getLightEmission();
            if (l > best) best = Math.max(best, l - e.getKey().distManhattan(pos));
        }
        return Math.max(0, best);
    }
    public void scheduleTick(BlockPos pos, Block block, int delay) { scheduledTicks.add(new ScheduledTick(pos.immutable(), block, getGameTime() + delay)); }

    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved()) return false;
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        // An entity already present still returns true here, where the game refuses one whose UUID
        // is already in the level.
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }
    public LevelEntityGetter<Entity> getEntities() { return () -> List.copyOf(entities); }
    public List<Entity> getEntities(@Nullable Entity except, AABB box) { return getEntities(except, box, e -> true); }
    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : List.copyOf(entities)) if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        return out;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : List.copyOf(entities)) if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource src, float volume, float pitch) { playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, src, volume, pitch); }
    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource src, float volume, float pitch) { sounds.add(new PlayedSound(except, x, y, z, sound, src, volume, pitch)); }
    public void levelEvent(int type, BlockPos pos, int data) { levelEvents.add(new LevelEventRecord(type, pos.immutable(), data)); }
    public void gameEvent(@Nullable Entity source, Holder<GameEvent> event, Vec3 pos) { gameEvent(event, pos, GameEvent.Context.of(source)); }
    public void gameEvent(@Nullable Entity source, Holder<GameEvent> event, BlockPos pos) { gameEvent(event, Vec3.atCenterOf(pos), GameEvent.Context.of(source)); }
    public void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context context) { gameEvent(event, Vec3.atCenterOf(pos), context); }
    public void gameEvent(Holder<GameEvent> event, Vec3 pos, GameEvent.Context context) {
        if (!(this instanceof ServerLevel server)) return;
        int r = event.value().notificationRadius();
        BlockPos lo = BlockPos.containing(pos.x - r, pos.y - r, pos.z - r), hi = BlockPos.containing(pos.x + r, pos.y + r, pos.z + r);
        for (Map.Entry<GameEventListener, BlockPos> f : List.copyOf(gameEventListeners.entrySet())) {
            // as the game: only the listeners filed in the sections within the event's notification radius
            BlockPos s = f.getValue();
            if (s.getX() < lo.getX() >> 4 || s.getX() > hi.getX() >> 4 || s.getY() < lo.getY() >> 4 || s.getY() > hi.getY() >> 4 || s.getZ() < lo.getZ() >> 4 || s.getZ() > hi.getZ() >> 4) continue;
            GameEventListener l = f.getKey();
            Optional<Vec3> at = l.getListenerSource().getPosition(this);
            // All listeners in range are called at once in filing order here, where the game calls
            // distance-ordered ones, such as vibration, nearest first afterwards.
            if (at.isPresent() && at.get().distanceToSqr(pos) <= (double) l.getListenerRadius() * l.getListenerRadius()) l.handleGameEvent(server, event, context, pos);
        }
    }

    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) { return explode(source, x, y, z, radius, false, interaction); }
    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        // MOB, BLOCK and TNT all map to decaying destruction here, with no gamerule or mob
        // griefing check and no NeoForge explosion start event.
        Explosion e = new Explosion(this, source, x, y, z, radius, fire, switch (interaction) { case NONE -> Explosion.BlockInteraction.KEEP; case TRIGGER -> Explosion.BlockInteraction.TRIGGER_BLOCK; default -> Explosion.BlockInteraction.DESTROY_WITH_DECAY; });
        explosions.add(e);
        e.explode();
        e.finalizeExplosion(true);
        return e;
    }
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        if (from.equals(to)) return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to.x, to.y, to.z));
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        int x = Mth.floor(from.x), y = Mth.floor(from.y), z = Mth.floor(from.z);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : sx / dx, tdy = sy == 0 ? Double.MAX_VALUE : sy / dy, tdz = sz == 0 ? Double.MAX_VALUE : sz / dz;
        double tx = tdx * (sx > 0 ? 1 - Mth.frac(from.x) : Mth.frac(from.x)), ty = tdy * (sy > 0 ? 1 - Mth.frac(from.y) : Mth.frac(from.y)), tz = tdz * (sz > 0 ? 1 - Mth.frac(from.z) : Mth.frac(from.z));
        Direction face = Direction.getNearest(-dx, -dy, -dz);
        double t = 0;
        while (t <= 1) {
            BlockPos p = new BlockPos(x, y, z);
            BlockState s = getBlockState(p);
            // A motion-blocking block counts here as a full cube and fluids never stop the ray,
            // where the game tests the real shapes.
            if (ctx.blockHits(s)) return new BlockHitResult(from.add(dx * t, dy * t, dz * t), face, p, t == 0);
            if (tx < ty && tx < tz) { t = tx; tx += tdx; x += sx; face = sx > 0 ? Direction.WEST : Direction.EAST; }
            else if (ty < tz) { t = ty; ty += tdy; y += sy; face = sy > 0 ? Direction.DOWN : Direction.UP; }
            else { t = tz; tz += tdz; z += sz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH; }
        }
        return BlockHitResult.miss(to, Direction.getNearest(dx, dy, dz), BlockPos.containing(to.x, to.y, to.z));
    }

    @Nullable public <T, C> T getCapability(BlockCapability<T, C> cap, BlockPos pos, @Nullable C context) {
        return cap.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }
}
