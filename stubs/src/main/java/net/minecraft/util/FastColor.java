// Stand-in for Minecraft 1.21.1's FastColor (packed ARGB ints)
package net.minecraft.util;

public class FastColor {
    public static class ARGB32 {
        public static int color(int a, int r, int g, int b) { return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | b & 0xFF; }
    }
}
