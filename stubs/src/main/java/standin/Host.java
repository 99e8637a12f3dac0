// Stand-in host driver: plays FML and the game's start-up and loop for the mod.
package standin;

import java.io.*;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.data.DataGenerator;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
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
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.server.*;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
    private static Host instance;
    private static Throwable failure;

    private final Class<?> modClass;
    private final Dist dist;
    private final Path gameDir;
    private final String modId;
    private final IEventBus modBus;
    private final ModContainer container;
    private Object mod;
    private MinecraftServer server;

    private Host(Class<?> modClass, Dist dist, Path gameDir, String modId) {
        this.modClass = modClass;
        this.dist = dist;
        this.gameDir = gameDir.toAbsolutePath().normalize();
        this.modId = modId;
        this.modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        this.container = new ModContainer(modId, modBus);
    }

    public static synchronized Host launch(Class<?> modClass, Dist dist, Path gameDir) {
        if (failure != null) throw new IllegalStateException("The host failed to launch", failure);
        if (instance != null) {
            if (instance.modClass != modClass || instance.dist != dist)
                throw new IllegalStateException("The host already runs " + instance.modClass.getName() + " on " + instance.dist);
            return instance;
        }
        Mod ann = modClass.getAnnotation(Mod.class);
        if (ann == null) throw new IllegalArgumentException(modClass + " has no @Mod annotation");
        checkModsToml(modClass.getClassLoader(), ann.value());
        Host h = new Host(modClass, dist, gameDir, ann.value());
        instance = h;
        try {
            h.start();
        } catch (RuntimeException | Error e) {
            failure = e;
            throw e;
        }
        return h;
    }

    public static Host get() {
        if (instance == null) throw new IllegalStateException("The host has not been launched");
        return instance;
    }

    public Dist dist() { return dist; }
    public Path gameDir() { return gameDir; }
    public String modId() { return modId; }
    public IEventBus modBus() { return modBus; }
    public ModContainer container() { return container; }
    public Object mod() { return mod; }

    private static void checkModsToml(ClassLoader loader, String id) {
        try {
            for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    Object mods = new TomlParser().parse(r).get("mods");
                    if (mods instanceof List<?> list)
                        for (Object m : list) if (m instanceof Config c && id.equals(c.get("modId"))) return;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read META-INF/neoforge.mods.toml", e);
        }
        throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath declares mod id '" + id + "'");
    }

    // Steps 1 to 4 of STANDIN.md.
    private void start() {
        FMLEnvironment.dist = dist;
        FMLPaths.loadAbsolutePaths(gameDir);
        try {
            Files.createDirectories(FMLPaths.CONFIGDIR.get());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ModList.get().addLoaded(modId);
        ModLoadingContext.get().setActiveContainer(container);
        BuiltInRegistries.bootstrap();
        if (dist.isClient()) ClientSide.createMinecraft();
        mod = construct();
        subscribeAnnotated();

        for (MappedRegistry<?> reg : registrationOrder()) modBus.post(new RegisterEvent(reg.key(), reg));
        for (Registry<?> reg : BuiltInRegistries.REGISTRY) ((MappedRegistry<?>) reg).freeze();
        BuiltInRegistries.REGISTRY.freeze();
        modBus.post(new RegisterCapabilitiesEvent());

        if (dist.isClient()) loadConfig(ModConfig.Type.CLIENT, FMLPaths.CONFIGDIR.get());
        loadConfig(ModConfig.Type.COMMON, FMLPaths.CONFIGDIR.get());
        loadConfig(ModConfig.Type.STARTUP, FMLPaths.CONFIGDIR.get());

        dispatch(new FMLCommonSetupEvent(container));
        if (dist.isClient()) {
            dispatch(new FMLClientSetupEvent(container));
            ClientSide.loadRenderers(modBus);
        }
    }

    private void dispatch(ParallelDispatchEvent event) {
        modBus.post(event);
        event.runEnqueuedWork();
    }

    private Object construct() {
        Map<Class<?>, Object> args = Map.of(IEventBus.class, modBus, ModContainer.class, container, Dist.class, dist);
        for (Constructor<?> c : modClass.getConstructors()) {
            if (!args.keySet().containsAll(Arrays.asList(c.getParameterTypes()))) continue;
            Object[] values = Arrays.stream(c.getParameterTypes()).map(args::get).toArray();
            try {
                return c.newInstance(values);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct mod " + modId, e.getCause() != null ? e.getCause() : e);
            }
        }
        throw new IllegalStateException(modClass + " has no public constructor taking IEventBus, ModContainer or Dist");
    }

    // @EventBusSubscriber classes of the mod's package: listeners of mod-bus events go on the mod bus.
    private void subscribeAnnotated() {
        for (Class<?> c : scanPackage(modClass.getPackageName())) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub == null) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
            if (!Arrays.asList(sub.value()).contains(dist)) continue;
            boolean modBusListeners = sub.bus() == EventBusSubscriber.Bus.MOD || Arrays.stream(c.getDeclaredMethods())
                    .filter(m -> m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterCount() == 1)
                    .anyMatch(m -> IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]));
            (modBusListeners ? modBus : NeoForge.EVENT_BUS).register(c);
        }
    }

    private List<Class<?>> scanPackage(String pkg) {
        ClassLoader loader = modClass.getClassLoader();
        String path = pkg.replace('.', '/');
        Set<String> names = new TreeSet<>();
        try {
            for (URL url : Collections.list(loader.getResources(path))) {
                if (url.getProtocol().equals("file")) {
                    Path root = Paths.get(url.toURI());
                    try (Stream<Path> s = Files.walk(root)) {
                        s.map(p -> root.relativize(p).toString().replace('\\', '/')).filter(n -> n.endsWith(".class"))
                                .forEach(n -> names.add(path + "/" + n));
                    }
                } else if (url.getProtocol().equals("jar")) {
                    String file = url.getPath().substring(5, url.getPath().indexOf('!'));
                    try (JarFile jar = new JarFile(Paths.get(new URL("file:" + file).toURI()).toFile())) {
                        jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(path + "/") && n.endsWith(".class")).forEach(names::add);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot scan package " + pkg, e);
        }
        List<Class<?>> out = new ArrayList<>();
        for (String n : names) {
            try {
                out.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, loader));
            } catch (Throwable ignored) {
            }
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<MappedRegistry<?>> registrationOrder() {
        List<ResourceKey<?>> first = List.of(Registries.SOUND_EVENT, Registries.MOB_EFFECT, Registries.BLOCK, Registries.ITEM,
                Registries.POTION, Registries.ENTITY_TYPE, Registries.BLOCK_ENTITY_TYPE, Registries.CREATIVE_MODE_TAB);
        List<MappedRegistry<?>> out = new ArrayList<>();
        for (ResourceKey<?> k : first) out.add((MappedRegistry<?>) BuiltInRegistries.REGISTRY.get(k.location()));
        for (Registry<?> reg : BuiltInRegistries.REGISTRY) if (!out.contains(reg)) out.add((MappedRegistry<?>) reg);
        out.removeIf(Objects::isNull);
        return out;
    }

    // Configs: <dir>/<file> written with defaults when missing, read and corrected, then ModConfigEvent.Loading.
    private void loadConfig(ModConfig.Type type, Path dir) {
        ModConfig cfg = container.getConfigs().get(type);
        if (cfg == null) return;
        Path file = dir.resolve(cfg.getFileName());
        try {
            Files.createDirectories(dir);
            Path seed = gameDir.resolve("defaultconfigs").resolve(cfg.getFileName());
            if (!Files.exists(file) && Files.exists(seed)) Files.copy(seed, file);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot prepare config " + file, e);
        }
        CommentedFileConfig data = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().writingMode(WritingMode.REPLACE).build();
        readAndCorrect(cfg, data);
        cfg.setLoaded(data, file);
        modBus.post(new ModConfigEvent.Loading(cfg));
    }

    private static void readAndCorrect(ModConfig cfg, CommentedFileConfig data) {
        data.clear();
        data.load();
        if (!cfg.getSpec().isCorrect(data)) {
            cfg.getSpec().correct(data);
            data.save();
        }
    }

    // Re-reads every loaded config file (after an edit) and posts ModConfigEvent.Reloading for each.
    public void reloadConfigs() {
        for (ModConfig cfg : container.getConfigs().values()) {
            if (!(cfg.getLoadedConfig() instanceof CommentedFileConfig data)) continue;
            readAndCorrect(cfg, data);
            cfg.setLoaded(data, cfg.getFullPath());
            modBus.post(new ModConfigEvent.Reloading(cfg));
        }
    }

    // Step 5: a world under saves/<name>, its SERVER config from serverconfig/, then the server start events.
    public MinecraftServer startWorld(String name) {
        if (server != null) stopWorld();
        Path worldDir = gameDir.resolve("saves").resolve(name);
        try {
            Files.createDirectories(worldDir);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server = new MinecraftServer(worldDir, name.hashCode());
        loadConfig(ModConfig.Type.SERVER, server.getWorldPath(LevelResource.ROOT).resolve("serverconfig"));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        if (dist.isClient()) ClientSide.joinLevel(server.overworld());
        return server;
    }

    public void stopWorld() {
        if (server == null) return;
        ModConfig cfg = container.getConfigs().get(ModConfig.Type.SERVER);
        if (cfg != null && cfg.getLoadedConfig() != null) {
            modBus.post(new ModConfigEvent.Unloading(cfg));
            cfg.setLoaded(null, null);
        }
        for (ServerPlayer p : server.getPlayers()) server.removePlayer(p);
        if (dist.isClient()) ClientSide.leave();
        server = null;
    }

    public MinecraftServer server() {
        if (server == null) throw new IllegalStateException("No world started");
        return server;
    }

    public ServerLevel overworld() { return server().overworld(); }

    // A player joins the overworld at its spawn; on the client the first one is the local player.
    public ServerPlayer addPlayer(String name) {
        ServerLevel level = overworld();
        ServerPlayer p = new ServerPlayer(server, level, name);
        BlockPos spawn = level.getSharedSpawnPos();
        p.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0, 0);
        server.addPlayer(p);
        if (dist.isClient()) ClientSide.setPlayer(p, false);
        return p;
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) server().tickServer();
    }

    // The game's respawn after death: a new player at the respawn point (or world spawn), PlayerEvent.Clone.
    public ServerPlayer respawn(ServerPlayer old) {
        ServerLevel level = Optional.ofNullable(server().getLevel(old.getRespawnDimension())).orElse(overworld());
        BlockPos pos = old.getRespawnPosition() != null ? old.getRespawnPosition() : level.getSharedSpawnPos();
        ServerPlayer p = new ServerPlayer(server, level, old.getScoreboardName());
        p.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, old.getRespawnAngle(), 0);
        p.setRespawnPosition(old.getRespawnDimension(), old.getRespawnPosition(), old.getRespawnAngle(), old.isRespawnForced(), false);
        server.removePlayer(old);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(p, old, true));
        server.addPlayer(p);
        if (dist.isClient()) ClientSide.setPlayer(p, true);
        return p;
    }

    // An ender pearl landing: EntityTeleportEvent.EnderPearl; not cancelled, the player moves to the target.
    public boolean enderPearlTeleport(ServerPlayer player, double x, double y, double z) {
        EntityTeleportEvent.EnderPearl e = NeoForge.EVENT_BUS.post(new EntityTeleportEvent.EnderPearl(player, x, y, z, 5.0F));
        if (e.isCanceled()) return false;
        player.teleportTo(player.serverLevel(), e.getTargetX(), e.getTargetY(), e.getTargetZ(), player.getYRot(), player.getXRot());
        player.resetFallDistance();
        return true;
    }

    // A right click on a block face: RightClickBlock, then the block's use with the item, without it, then the item's useOn.
    public InteractionResult rightClickBlock(ServerPlayer player, InteractionHand hand, BlockPos pos, Direction face) {
        Vec3 at = Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        BlockHitResult hit = new BlockHitResult(at, face, pos, false);
        PlayerInteractEvent.RightClickBlock e = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit));
        if (e.isCanceled()) return e.getCancellationResult();
        ItemStack stack = player.getItemInHand(hand);
        BlockState state = player.level().getBlockState(pos);
        boolean hasItems = !player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty();
        if (!(player.isShiftKeyDown() && hasItems)) {
            ItemInteractionResult r = state.useItemOn(stack, player.level(), player, hand, hit);
            if (r.consumesAction()) return r.result();
            if (r == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult r2 = state.useWithoutItem(player.level(), player, hit);
                if (r2.consumesAction()) return r2;
            }
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(player, hand, hit));
    }

    // Using the held item (Item.use); the hand takes the resulting stack.
    public InteractionResult useItem(ServerPlayer player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> r = stack.use(player.level(), player, hand);
        if (r.getObject() != stack || r.getObject().isEmpty()) player.setItemInHand(hand, r.getObject().isEmpty() ? ItemStack.EMPTY : r.getObject());
        return r.getResult();
    }

    // A data run: GatherDataEvent on the mod bus, then the generator writes what the providers add into the folder.
    public void runData(Path out) throws IOException {
        DataGenerator gen = new DataGenerator(out);
        modBus.post(new GatherDataEvent(gen, new ExistingFileHelper(false),
                java.util.concurrent.CompletableFuture.completedFuture(RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY)), true, true));
        gen.run();
    }
}
