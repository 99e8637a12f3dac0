// Stand-in for Minecraft 1.21.1's Vec3i
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    protected final int x, y, z;

    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public int distManhattan(Vec3i o) { return Math.abs(o.x - x) + Math.abs(o.y - y) + Math.abs(o.z - z); }
    @Override public boolean equals(Object o) { return this == o || (o instanceof Vec3i v && v.x == x && v.y == y && v.z == z); }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public int compareTo(Vec3i o) { return y != o.y ? Integer.compare(y, o.y) : z != o.z ? Integer.compare(z, o.z) : Integer.compare(x, o.x); }
    /**
     * Prints [x, y, z] here, where the game's Vec3i prints named x, y and z fields.
     */
    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
