// Stand-in for GeckoLib's AnimatableManager: asks the animatable for its controllers once
package software.bernie.geckolib.animation;

import java.util.*;
import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final ControllerRegistrar registrar = new ControllerRegistrar(new ArrayList<>());

    public AnimatableManager(GeoAnimatable animatable) { animatable.registerControllers(registrar); }


    public record ControllerRegistrar(List<Object> controllers) {}
}
