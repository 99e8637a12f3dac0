// Stand-in for Minecraft 1.21.1's Property (a named block-state property)
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;
    private final List<T> values;
    protected Property(String name, Class<T> clazz, List<T> values) { this.name = name; this.clazz = clazz; this.values = List.copyOf(values); }
    public String getName() { return name; }
    public Class<T> getValueClass() { return clazz; }
    public Collection<T> getPossibleValues() { return values; }
    public String getName(T value) { return String.valueOf(value); }
    public Optional<T> getValue(String s) { return values.stream().filter(v -> getName(v).equals(s)).findFirst(); }
    @Override public String toString() { return name; }
}
