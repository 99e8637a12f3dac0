// Stand-in for GeckoLib's AnimationProcessor: bones by name
package software.bernie.geckolib.animation;

import java.util.*;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.*;

public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();

    public void setActiveModel(BakedGeoModel model) {
        bones.clear();
        model.topLevelBones().forEach(this::register);
    }

    private void register(GeoBone bone) {
        bones.put(bone.getName(), bone);
        bone.getChildBones().forEach(this::register);
    }

    public GeoBone getBone(String name) { return bones.get(name); }
}
