// Stand-in host driver: plays FML and the game's start-up and loop for the mod.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.data.DataGenerator;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.fml.loading.*;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.server.*;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
    private static Host instance;
    private final Class<?> modClass;
    private final Dist dist;
    private final Path gameDir;
    private final String modId;
    private final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    private final ModContainer container;
    private Object mod;
    private MinecraftServer server;

    private Host(Class<?> modClass, Dist dist, Path gameDir) {
        this.modClass = modClass;
        this.dist = dist;
        this.gameDir = gameDir.toAbsolutePath().normalize();
        modId = modClass.getAnnotation(Mod.class).value();
        container = new ModContainer(modId, modBus);
    }

    public static synchronized Host launch(Class<?> modClass, Dist dist, Path gameDir) {
        if (instance == null) (instance = new Host(modClass, dist, gameDir)).start();
        return instance;
    }

    public static Host get() { return instance; }
    public Dist dist() { return dist; }
    public Path gameDir() { return gameDir; }
    public String modId() { return modId; }
    public IEventBus modBus() { return modBus; }
    public ModContainer container() { return container; }
    public Object mod() { return mod; }

    // Steps 1 to 4 of STANDIN.md.
    @SuppressWarnings("unchecked")
    private void start() {
        try (Reader r = new InputStreamReader(modClass.getClassLoader().getResource("META-INF/neoforge.mods.toml").openStream(), StandardCharsets.UTF_8)) {
            if (((List<Config>) new TomlParser().parse(r).get("mods")).stream().noneMatch(c -> modId.equals(c.get("modId"))))
                throw new IllegalStateException("neoforge.mods.toml does not declare " + modId);
            FMLPaths.loadAbsolutePaths(gameDir);
            FMLEnvironment.dist = dist;
            ModList.get().addLoaded(modId);
            ModLoadingContext.get().setActiveContainer(container);
            BuiltInRegistries.bootstrap();
            if (dist.isClient() && Minecraft.getInstance() == null) new Minecraft(854, 480);
            Map<Class<?>, Object> args = Map.of(IEventBus.class, modBus, ModContainer.class, container, Dist.class, dist);
            var ctor = modClass.getConstructors()[0];
            // Parameters of any other type get null, whereas FML fails on unsupported constructor
            // arguments.
            mod = ctor.newInstance(Arrays.stream(ctor.getParameterTypes()).map(args::get).toArray());
            // @EventBusSubscriber classes: those with mod-bus listeners go on the mod bus.
            for (Class<?> c : scanPackage(modClass.getPackageName())) {
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                if (sub == null || !Arrays.asList(sub.value()).contains(dist)) continue;
                boolean onModBus = sub.bus() == EventBusSubscriber.Bus.MOD || Arrays.stream(c.getDeclaredMethods())
                        .anyMatch(m -> m.isAnnotationPresent(SubscribeEvent.class) && IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]));
                (onModBus ? modBus : NeoForge.EVENT_BUS).register(c);
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Set<Registry<?>> order = new LinkedHashSet<>();
        for (ResourceKey<?> k : List.of(Registries.SOUND_EVENT, Registries.MOB_EFFECT, Registries.BLOCK, Registries.ITEM,
                Registries.POTION, Registries.ENTITY_TYPE, Registries.BLOCK_ENTITY_TYPE, Registries.CREATIVE_MODE_TAB))
            order.add(BuiltInRegistries.REGISTRY.get(k.location()));
        BuiltInRegistries.REGISTRY.forEach(order::add);
        for (Registry<?> reg : order) modBus.post(new RegisterEvent(reg.key(), reg));
        for (Registry<?> reg : order) ((MappedRegistry<?>) reg).freeze();
        BuiltInRegistries.REGISTRY.freeze();
        modBus.post(new RegisterCapabilitiesEvent());
        if (dist.isClient()) loadConfig(ModConfig.Type.CLIENT, FMLPaths.CONFIGDIR.get());
        loadConfig(ModConfig.Type.COMMON, FMLPaths.CONFIGDIR.get());
        dispatch(new FMLCommonSetupEvent());
        if (dist.isClient()) {
            dispatch(new FMLClientSetupEvent());
            Minecraft.getInstance().loadRenderers(modBus);
        }
    }

    private void dispatch(ParallelDispatchEvent event) {
        modBus.post(event);
        event.runEnqueuedWork();
    }

    private List<Class<?>> scanPackage(String pkg) throws IOException {
        Set<String> names = new TreeSet<>();
        for (URL url : Collections.list(modClass.getClassLoader().getResources(pkg.replace('.', '/'))))
            try (Stream<Path> s = Files.walk(Paths.get(url.toURI()))) {
                s.map(Path::toString).filter(n -> n.endsWith(".class")).forEach(n -> {
                    n = n.substring(0, n.length() - 6).replace(File.separatorChar, '.');
                    names.add(n.substring(n.lastIndexOf(pkg + ".")));
                });
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
        List<Class<?>> out = new ArrayList<>();
        for (String n : names) try { out.add(Class.forName(n, false, modClass.getClassLoader())); } catch (Throwable ignored) {}
        return out;
    }

    private void loadConfig(ModConfig.Type type, Path dir) {
        ModConfig cfg = container.getConfigs().get(type);
        if (cfg == null) return;
        Path file = dir.resolve(cfg.getFileName());
        try {
            Files.createDirectories(dir);
            // as FML: a missing file is first copied from the game folder's defaultconfigs/
            Path defaults = gameDir.resolve("defaultconfigs").resolve(cfg.getFileName());
            if (Files.notExists(file) && Files.exists(defaults)) Files.copy(defaults, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        read(cfg, CommentedFileConfig.builder(file).sync().preserveInsertionOrder().writingMode(WritingMode.REPLACE).build());
        modBus.post(new ModConfigEvent.Loading(cfg));
    }

    private static void read(ModConfig cfg, CommentedFileConfig data) {
        data.clear();
        data.load();
        if (!cfg.getSpec().isCorrect(data)) {
            cfg.getSpec().correct(data);
            data.save();
        }
        cfg.setLoaded(data, data.getNioPath());
    }

    public void reloadConfigs() {
        for (ModConfig cfg : container.getConfigs().values())
            if (cfg.getLoadedConfig() instanceof CommentedFileConfig data) {
                read(cfg, data);
                modBus.post(new ModConfigEvent.Reloading(cfg));
            }
    }

    public MinecraftServer startWorld(String name) {
        stopWorld();
        // The seed comes from the world name, so equal names give equal seeds; the game picks a
        // random seed for a new world.
        server = new MinecraftServer(gameDir.resolve("saves").resolve(name), name.hashCode());
        loadConfig(ModConfig.Type.SERVER, server.getWorldPath(LevelResource.ROOT).resolve("serverconfig"));
        // ServerAboutToStartEvent is not posted before these, unlike NeoForge.
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        if (dist.isClient()) {
            Minecraft mc = Minecraft.getInstance();
            mc.setScreen(null);
            mc.player = null;
            mc.level = new ClientLevel(server.overworld());
        }
        return server;
    }

    /**
     * Posts neither ServerStoppingEvent nor ServerStoppedEvent, which NeoForge fires when a server
     * stops.
     */
    public void stopWorld() {
        if (server == null) return;
        ModConfig cfg = container.getConfigs().get(ModConfig.Type.SERVER);
        if (cfg != null && cfg.getLoadedConfig() != null) {
            modBus.post(new ModConfigEvent.Unloading(cfg));
            cfg.setLoaded(null, null);
        }
        for (ServerPlayer p : server.getPlayers()) server.removePlayer(p);
        if (dist.isClient()) {
            Minecraft.getInstance().player = null;
            Minecraft.getInstance().level = null;
        }
        server = null;
    }

    public MinecraftServer server() { return server; }
    public ServerLevel overworld() { return server.overworld(); }

    public void tick(int n) {
        for (int i = 0; i < n; i++) server.tickServer();
    }

    public ServerPlayer addPlayer(String name) {
        BlockPos spawn = overworld().getSharedSpawnPos();
        return join(new ServerPlayer(server, overworld(), name), spawn, 0, false);
    }

    private ServerPlayer join(ServerPlayer p, BlockPos pos, float yRot, boolean replace) {
        p.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0);
        server.addPlayer(p);
        Minecraft mc = dist.isClient() ? Minecraft.getInstance() : null;
        if (mc != null && mc.level != null && (mc.player == null || replace)) mc.player = new LocalPlayer(mc.level, p);
        return p;
    }

    // Respawn after death: a new player at the respawn point (or world spawn), PlayerEvent.Clone.
    public ServerPlayer respawn(ServerPlayer old) {
        ServerLevel level = Objects.requireNonNullElse(server.getLevel(old.getRespawnDimension()), overworld());
        // The stored position is used as is; the game first checks that the bed or anchor there is
        // still valid.
        BlockPos pos = old.getRespawnPosition() != null ? old.getRespawnPosition() : level.getSharedSpawnPos();
        ServerPlayer p = new ServerPlayer(server, level, old.getScoreboardName());
        p.setRespawnPosition(old.getRespawnDimension(), old.getRespawnPosition(), old.getRespawnAngle(), old.isRespawnForced(), false);
        server.removePlayer(old);
        // No PlayerRespawnEvent follows, unlike NeoForge's respawn.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(p, old, true));
        return join(p, pos, old.getRespawnAngle(), true);
    }
    public boolean enderPearlTeleport(ServerPlayer player, double x, double y, double z) {
        EntityTeleportEvent.EnderPearl e = NeoForge.EVENT_BUS.post(new EntityTeleportEvent.EnderPearl(player, x, y, z, 5.0F));
        if (e.isCanceled()) return false;
        // No endermite can spawn here, unlike a vanilla pearl landing.
        player.teleportTo(player.serverLevel(), e.getTargetX(), e.getTargetY(), e.getTargetZ(), player.getYRot(), player.getXRot());
        player.resetFallDistance();
        player.hurt(player.damageSources().fall(), e.getAttackDamage()); // where it lands, as the game does
        return true;
    }

    // A client frame's part for the mod, into the window's image: the client level's entities (not the camera's own
    // player), AFTER_ENTITIES, its block entities, AFTER_PARTICLES, seen from the player's eyes; then the open screen.
    public void renderFrame() {
        Minecraft mc = Minecraft.getInstance();
        Graphics2D g = mc.getWindow().getImage().createGraphics();
        g.setColor(mc.level != null ? new Color(0x78A7FF) : Color.BLACK); // the level's sky, which the stand-in does not draw
        g.fillRect(0, 0, mc.getWindow().getWidth(), mc.getWindow().getHeight());
        g.dispose();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        if (mc.level != null) {
            Camera camera = new Camera();
            if (mc.player != null) camera.setPosition(mc.player.getEyePosition());
            Vec3 c = camera.getPosition();
            PoseStack pose = new PoseStack();
            // Entities render with a partial tick of 1.0 and no frustum culling, unlike the game's
            // level renderer.
            for (Entity e : mc.level.entitiesForRendering())
                if (e != mc.player) mc.getEntityRenderDispatcher().render(e, e.getX() - c.x, e.getY() - c.y, e.getZ() - c.z, e.getYRot(), 1.0F, pose, buffers,
                        LevelRenderer.getLightColor(mc.level, e.blockPosition()));
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, pose, camera, DeltaTracker.ONE));
            for (BlockEntity be : mc.level.blockEntitiesForRendering()) {
                pose.pushPose();
                pose.translate(be.getBlockPos().getX() - c.x, be.getBlockPos().getY() - c.y, be.getBlockPos().getZ() - c.z);
                mc.getBlockEntityRenderDispatcher().render(be, 1.0F, pose, buffers);
                pose.popPose();
            }
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, pose, camera, DeltaTracker.ONE));
            buffers.endBatch();
        }
        if (mc.screen != null) mc.screen.render(new GuiGraphics(mc, buffers), 0, 0, 1.0F);
    }

    // RightClickBlock, then the block's use with the item, without it, then the item's useOn.
    public InteractionResult rightClickBlock(ServerPlayer player, InteractionHand hand, BlockPos pos, Direction face) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5), face, pos, false);
        PlayerInteractEvent.RightClickBlock e = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit));
        // Only cancellation is honoured; the event's useBlock and useItem settings are not read.
        if (e.isCanceled()) return e.getCancellationResult();
        ItemStack stack = player.getItemInHand(hand);
        BlockState state = player.level().getBlockState(pos);
        if (!player.isShiftKeyDown() || player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty()) {
            ItemInteractionResult r = state.useItemOn(stack, player.level(), player, hand, hit);
            if (r.consumesAction()) return r.result();
            if (r == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult r2 = state.useWithoutItem(player.level(), player, hit);
                if (r2.consumesAction()) return r2;
            }
        }
        // Item cooldowns and spectator mode are not checked, although the game checks them before
        // useOn.
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(player, hand, hit));
    }

    public InteractionResult useItem(ServerPlayer player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // PlayerInteractEvent.RightClickItem is not posted and cooldowns are not checked, although
        // the game does both first.
        if (stack.isEmpty()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> r = stack.use(player.level(), player, hand);
        ItemStack o = r.getObject();
        if (o != stack || o.isEmpty()) player.setItemInHand(hand, o.isEmpty() ? ItemStack.EMPTY : o);
        return r.getResult();
    }

    public void runData(Path out) throws IOException {
        DataGenerator gen = new DataGenerator(out);
        // With checks off, every referenced file counts as present, so datagen never fails on a
        // missing model or texture.
        modBus.post(new GatherDataEvent(gen, new ExistingFileHelper(false), CompletableFuture.completedFuture(RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY)), true, true));
        gen.run();
    }
}
