// Stand-in for GeckoLib's AnimatableManager
package software.bernie.geckolib.animation;

import java.util.*;
import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    /**
     * Registered controllers are discarded here.
     */
    public AnimatableManager(GeoAnimatable animatable) { animatable.registerControllers(new ControllerRegistrar(new ArrayList<>())); }

    public record ControllerRegistrar(List<Object> controllers) {}
}
