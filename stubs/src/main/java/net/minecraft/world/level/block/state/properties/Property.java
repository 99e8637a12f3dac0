// Stand-in for Minecraft 1.21.1's Property (a named block-state property)
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;
    protected Property(String name, List<T> values) { this.name = name; this.values = List.copyOf(values); }
    public String getName() { return name; }
    public Collection<T> getPossibleValues() { return values; }
    /**
     * Only the name is given here, whereas Minecraft's toString also shows the value class and
     * values.
     */
    @Override public String toString() { return name; }
}
