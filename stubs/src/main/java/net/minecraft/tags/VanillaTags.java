// Stand-in for Minecraft 1.21.1's tag loading: vanilla members of the tags the stand-in names plus data/<ns>/tags/<registry>/**.json
package net.minecraft.tags;

import com.google.gson.*;
import java.io.Reader;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.ResourceManager;

public final class VanillaTags {
    private static final Map<TagKey<?>, String> MEMBERS = new LinkedHashMap<>();

    static <T> TagKey<T> add(TagKey<T> tag, String ids) { MEMBERS.put(tag, ids); return tag; }

    @SuppressWarnings("unchecked")
    public static <T> void loadAndBind(MappedRegistry<T> registry, ResourceManager resources) {
        for (String c : List.of("DamageTypeTags", "GameEventTags")) {
            try { Class.forName("net.minecraft.tags." + c); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
        }
        Map<TagKey<T>, List<String>> raw = new LinkedHashMap<>();
        Set<String> optional = new HashSet<>();
        MEMBERS.forEach((tag, ids) -> {
            if (tag.registry() != registry.key()) return;
            List<String> l = raw.computeIfAbsent((TagKey<T>) tag, k -> new ArrayList<>());
            // Every built-in member is treated as optional, so one missing from this registry is
            // dropped silently, unlike Minecraft's vanilla tags, whose entries are required.
            for (String id : ids.split(" ")) if (!id.isEmpty()) { l.add(id); optional.add(id); }
        });
        String dir = Registries.tagsDirPath(registry.key());
        resources.listResources(dir, rl -> rl.getPath().endsWith(".json")).forEach((file, res) -> {
            String p = file.getPath();
            TagKey<T> tag = TagKey.create(registry.key(), ResourceLocation.fromNamespaceAndPath(file.getNamespace(), p.substring(dir.length() + 1, p.length() - 5)));
            try (Reader r = res.openAsReader()) {
                JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                List<String> l = raw.computeIfAbsent(tag, k -> new ArrayList<>());
                if (o.has("replace") && o.get("replace").getAsBoolean()) l.clear();
                for (JsonElement e : o.getAsJsonArray("values")) {
                    if (!e.isJsonObject()) { l.add(e.getAsString()); continue; }
                    String id = e.getAsJsonObject().get("id").getAsString();
                    l.add(id);
                    // The optional set is keyed by id alone, so an entry marked not required in
                    // one file becomes optional in every tag that lists it, whereas Minecraft
                    // applies required per entry.
                    if (e.getAsJsonObject().has("required") && !e.getAsJsonObject().get("required").getAsBoolean()) optional.add(id);
                }
            } catch (Exception ex) { throw new IllegalStateException("Bad tag file " + file, ex); }
        });
        Map<TagKey<T>, List<Holder<T>>> done = new LinkedHashMap<>();
        for (TagKey<T> tag : raw.keySet()) resolve(registry, tag, raw, optional, done, new HashSet<>());
        registry.bindTags(done);
    }

    private static <T> List<Holder<T>> resolve(MappedRegistry<T> reg, TagKey<T> tag, Map<TagKey<T>, List<String>> raw, Set<String> optional,
                                               Map<TagKey<T>, List<Holder<T>>> done, Set<TagKey<T>> visiting) {
        if (done.containsKey(tag)) return done.get(tag);
        if (!visiting.add(tag)) throw new IllegalStateException("Tag cycle at " + tag);
        LinkedHashSet<Holder<T>> out = new LinkedHashSet<>();
        for (String id : raw.getOrDefault(tag, List.of())) {
            boolean isTag = id.startsWith("#");
            ResourceLocation rl = ResourceLocation.parse(isTag ? id.substring(1) : id);
            TagKey<T> sub = TagKey.create(reg.key(), rl);
            if (isTag && raw.containsKey(sub)) out.addAll(resolve(reg, sub, raw, optional, done, visiting));
            else if (!isTag && reg.containsKey(rl)) out.add(reg.getHolderOrThrow(ResourceKey.create(reg.key(), rl)));
            else if (!optional.contains(id)) throw new IllegalStateException("Missing " + id + " in " + tag);
        }
        done.put(tag, new ArrayList<>(out));
        return done.get(tag);
    }
}
