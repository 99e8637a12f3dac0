// Stand-in for GeckoLib's BakedGeoModel: bones only
package software.bernie.geckolib.cache.object;

import java.util.List;

public record BakedGeoModel(List<GeoBone> topLevelBones) {
}
