// Stand-in for GeckoLib's GeoBone: a named bone that can be hidden
package software.bernie.geckolib.cache.object;

import java.util.*;

public class GeoBone {
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    /**
     * Holds no pivots, rotations or cubes.
     */
    private boolean hidden;

    public GeoBone(GeoBone parent, String name) {
        this.name = name;
        if (parent != null) parent.children.add(this);
    }

    public String getName() { return name; }
    public List<GeoBone> getChildBones() { return children; }
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }
}
