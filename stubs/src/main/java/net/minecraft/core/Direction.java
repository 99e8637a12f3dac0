// Stand-in for Minecraft 1.21.1's Direction
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0, Axis.Y), UP(0, 1, 0, Axis.Y), NORTH(0, 0, -1, Axis.Z), SOUTH(0, 0, 1, Axis.Z), WEST(-1, 0, 0, Axis.X), EAST(1, 0, 0, Axis.X);

    private final int stepX, stepY, stepZ;
    private final Axis axis;

    Direction(int x, int y, int z, Axis axis) { stepX = x; stepY = y; stepZ = z; this.axis = axis; }
    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    public Axis getAxis() { return axis; }
    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
    public String getSerializedName() { return getName(); }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    /**
     * Starts from negative infinity, so a zero vector gives DOWN (the first value, with dot 0);
     * the game starts just above zero and returns NORTH for it.
     */
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH; double max = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) { double dot = x * d.stepX + y * d.stepY + z * d.stepZ; if (dot > max) { max = dot; best = d; } }
        return best;
    }
    @Override public String toString() { return getName(); }

    public enum Axis implements StringRepresentable {
        X, Y, Z;
        public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
        public String getSerializedName() { return getName(); }
    }
}
