// Stand-in for GeckoLib's GeoModel: bones read from the geo.json resource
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
    private static final Map<ResourceLocation, BakedGeoModel> CACHE = new HashMap<>();
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private BakedGeoModel currentModel;

    public abstract ResourceLocation getModelResource(T animatable);
    public abstract ResourceLocation getTextureResource(T animatable);
    public abstract ResourceLocation getAnimationResource(T animatable);

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {}

    public AnimationProcessor<T> getAnimationProcessor() { return processor; }

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        // Kept for the whole run; GeckoLib rebuilds its model cache on each resource reload.
        BakedGeoModel model = CACHE.computeIfAbsent(location, GeoModel::load);
        if (model != currentModel) processor.setActiveModel(currentModel = model);
        return model;
    }

    private static BakedGeoModel load(ResourceLocation loc) {
        try (Reader r = new InputStreamReader(Minecraft.getInstance().getResourceManager().getResource(loc).orElseThrow(() -> new IllegalStateException("Missing geo model " + loc)).open(), StandardCharsets.UTF_8)) {
            JsonObject geo = JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
            Map<String, GeoBone> byName = new HashMap<>();
            List<GeoBone> top = new ArrayList<>();
            if (geo.has("bones")) for (JsonElement e : geo.getAsJsonArray("bones")) {
                JsonObject b = e.getAsJsonObject();
                // Only names and parents are read; a bone whose parent appears later in the array
                // becomes top-level.
                GeoBone parent = b.has("parent") ? byName.get(b.get("parent").getAsString()) : null, bone = new GeoBone(parent, b.get("name").getAsString());
                byName.put(bone.getName(), bone);
                if (parent == null) top.add(bone);
            }
            return new BakedGeoModel(top);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
