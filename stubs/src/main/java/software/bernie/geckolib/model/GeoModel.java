// Stand-in for GeckoLib's GeoModel: bones read from assets/<ns>/geo/<name>.geo.json through the resource manager
package software.bernie.geckolib.model;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.*;
import software.bernie.geckolib.cache.object.*;

public abstract class GeoModel<T extends GeoAnimatable> {
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private BakedGeoModel currentModel;

    public abstract ResourceLocation getModelResource(T animatable);
    public abstract ResourceLocation getTextureResource(T animatable);
    public abstract ResourceLocation getAnimationResource(T animatable);

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {}

    public AnimationProcessor<T> getAnimationProcessor() { return processor; }

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        BakedGeoModel model = load(location);
        if (model != currentModel) { processor.setActiveModel(model); currentModel = model; }
        return model;
    }

    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        setCustomAnimations(animatable, instanceId, animationState);
    }

    private static final Map<ResourceLocation, BakedGeoModel> CACHE = new HashMap<>();

    private static BakedGeoModel load(ResourceLocation location) {
        return CACHE.computeIfAbsent(location, loc -> {
            try (Reader r = new InputStreamReader(Minecraft.getInstance().getResourceManager().getResource(loc)
                    .orElseThrow(() -> new IllegalStateException("Missing geo model " + loc)).open(), StandardCharsets.UTF_8)) {
                JsonObject geo = JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
                Map<String, GeoBone> byName = new HashMap<>();
                List<GeoBone> top = new ArrayList<>();
                List<JsonObject> pending = new ArrayList<>();
                if (geo.has("bones")) for (JsonElement e : geo.getAsJsonArray("bones")) pending.add(e.getAsJsonObject());
                while (!pending.isEmpty()) {
                    int before = pending.size();
                    pending.removeIf(b -> {
                        String parent = b.has("parent") ? b.get("parent").getAsString() : null;
                        if (parent != null && !byName.containsKey(parent)) return false;
                        GeoBone bone = new GeoBone(parent == null ? null : byName.get(parent), b.get("name").getAsString());
                        byName.put(bone.getName(), bone);
                        if (parent == null) top.add(bone);
                        return true;
                    });
                    if (pending.size() == before) throw new IllegalStateException("Bone parents missing in " + loc);
                }
                return new BakedGeoModel(top);
            } catch (java.io.IOException e) {
                throw new IllegalStateException("Unreadable geo model " + loc, e);
            }
        });
    }
}
