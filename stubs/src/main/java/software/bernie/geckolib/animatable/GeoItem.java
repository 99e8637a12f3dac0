// Stand-in for GeckoLib's GeoItem
package software.bernie.geckolib.animatable;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public interface GeoItem extends GeoAnimatable {
    Set<GeoAnimatable> SYNCED_ANIMATABLES = ConcurrentHashMap.newKeySet();

    static void registerSyncedAnimatable(GeoAnimatable animatable) { SYNCED_ANIMATABLES.add(animatable); }
}
