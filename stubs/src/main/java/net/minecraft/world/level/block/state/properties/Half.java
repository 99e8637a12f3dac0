// Stand-in for Minecraft 1.21.1's Half (top/bottom of a trapdoor or stair)
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum Half implements StringRepresentable {
    TOP, BOTTOM;
    public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
}
