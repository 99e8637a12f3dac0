// Stand-in for Minecraft 1.21.1's MinecraftServer (its levels, the registries and tags of its data packs, its players and ticks)
package net.minecraft.server;

import com.google.gson.*;
import java.io.Reader;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.*;
import net.minecraft.tags.VanillaTags;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.armortrim.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import org.jetbrains.annotations.Nullable;

public class MinecraftServer {
    private final Path worldDir;
    private final long seed;
    private final ResourceManager resources = new MultiPackResourceManager(PackType.SERVER_DATA);
    private final RegistryAccess.Frozen registryAccess;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public MinecraftServer(Path worldDir, long seed) {
        this.worldDir = worldDir; this.seed = seed;
        MappedRegistry<DamageType> damageTypes = new MappedRegistry<>(Registries.DAMAGE_TYPE);
        DamageTypes.bootstrap(damageTypes::register);
        MappedRegistry<TrimPattern> patterns = new MappedRegistry<>(Registries.TRIM_PATTERN);
        TrimPatterns.bootstrap(patterns);
        MappedRegistry<TrimMaterial> materials = new MappedRegistry<>(Registries.TRIM_MATERIAL);
        TrimMaterials.bootstrap(materials);
        // A JSON file whose key the bootstrap already registered is skipped, so data packs cannot
        // override built-in trim patterns or materials as they can in Minecraft.
        loadJson("trim_pattern", patterns, MinecraftServer::readPattern);
        loadJson("trim_material", materials, MinecraftServer::readMaterial);
        List<Registry<?>> all = new ArrayList<>(BuiltInRegistries.REGISTRY.stream().toList());
        all.addAll(List.of(damageTypes, patterns, materials));
        for (Registry<?> r : all) if (r instanceof MappedRegistry m) VanillaTags.loadAndBind(m, resources);
        for (MappedRegistry<?> m : List.of(damageTypes, patterns, materials)) m.freeze();
        registryAccess = new RegistryAccess.ImmutableRegistryAccess(all).freeze();
        createLevel(Level.OVERWORLD);
    }

    private <T> void loadJson(String dir, MappedRegistry<T> reg, java.util.function.Function<JsonObject, T> reader) {
        resources.listResources(dir, rl -> rl.getPath().endsWith(".json")).forEach((file, res) -> {
            String p = file.getPath();
            ResourceKey<T> key = ResourceKey.create(reg.key(), ResourceLocation.fromNamespaceAndPath(file.getNamespace(), p.substring(dir.length() + 1, p.length() - 5)));
            if (reg.containsKey(key)) return;
            try (Reader r = res.openAsReader()) { reg.register(key, reader.apply(JsonParser.parseReader(r).getAsJsonObject())); }
            catch (Exception e) { throw new IllegalStateException("Bad " + dir + " file " + file, e); }
        });
    }
    private static Holder<Item> item(String id) { return BuiltInRegistries.ITEM.getHolder(ResourceLocation.parse(id)).orElseThrow(); }
    /**
     * Reads only a plain string or an object's translate, text and color, dropping other fields
     * such as bold or extra, unlike Minecraft's full component codec.
     */
    private static Component text(JsonObject o, String field) {
        if (!o.has(field)) return Component.empty();
        if (o.get(field).isJsonPrimitive()) return Component.literal(o.get(field).getAsString());
        JsonObject d = o.getAsJsonObject(field);
        MutableComponent c = d.has("translate") ? Component.translatable(d.get("translate").getAsString()) : Component.literal(d.has("text") ? d.get("text").getAsString() : "");
        if (d.has("color")) c.withColor(TextColor.parseColor(d.get("color").getAsString()).getOrThrow().getValue());
        return c;
    }
    private static TrimMaterial readMaterial(JsonObject o) {
        Map<Holder<ArmorMaterial>, String> overrides = new LinkedHashMap<>();
        if (o.has("override_armor_materials")) o.getAsJsonObject("override_armor_materials").entrySet().forEach(e ->
            BuiltInRegistries.ARMOR_MATERIAL.getHolder(ResourceLocation.parse(e.getKey())).ifPresent(h -> overrides.put(h, e.getValue().getAsString())));
        return new TrimMaterial(o.get("asset_name").getAsString(), item(o.get("ingredient").getAsString()), o.get("item_model_index").getAsFloat(), overrides, text(o, "description"));
    }
    private static TrimPattern readPattern(JsonObject o) {
        return new TrimPattern(ResourceLocation.parse(o.get("asset_id").getAsString()), item(o.get("template_item").getAsString()), text(o, "description"), o.has("decal") && o.get("decal").getAsBoolean());
    }

    public ServerLevel createLevel(ResourceKey<Level> dimension) {
        // Each new level gets the seed plus the number of levels before it, whereas in Minecraft
        // every dimension shares the world seed.
        return levels.computeIfAbsent(dimension, d -> new ServerLevel(this, d, registryAccess, seed + levels.size()));
    }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    @Nullable public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public Iterable<ServerLevel> getAllLevels() { return List.copyOf(levels.values()); }
    public RegistryAccess.Frozen registryAccess() { return registryAccess; }
    public Path getWorldPath(LevelResource resource) { return worldDir.resolve(resource.getId()).normalize(); }

    public List<ServerPlayer> getPlayers() { return List.copyOf(players); }
    public void addPlayer(ServerPlayer player) { if (!players.contains(player)) players.add(player); player.level().addFreshEntity(player); }
    public void removePlayer(ServerPlayer player) { players.remove(player); player.discard(); }

    public void tickServer() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(() -> true, this));
        for (ServerLevel l : getAllLevels()) l.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(() -> true, this));
        // Game time advances after the Post event here, whereas in Minecraft each level advances
        // it during its own tick.
        for (ServerLevel l : getAllLevels()) l.setGameTime(l.getGameTime() + 1);
    }
}
