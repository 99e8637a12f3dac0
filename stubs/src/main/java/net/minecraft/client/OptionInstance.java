// Stand-in for Minecraft 1.21.1's OptionInstance
package net.minecraft.client;

public class OptionInstance<T> {
    private T value;

    public OptionInstance(T initial) { value = initial; }
    public T get() { return value; }
    public void set(T v) { value = v; }
}
