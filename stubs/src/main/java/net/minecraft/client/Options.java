// Stand-in for Minecraft 1.21.1's Options
package net.minecraft.client;

public class Options {
    private final OptionInstance<Integer> menuBackgroundBlurriness = new OptionInstance<>(5);

    public OptionInstance<Integer> menuBackgroundBlurriness() { return menuBackgroundBlurriness; }
}
