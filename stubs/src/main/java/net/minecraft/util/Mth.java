// Stand-in for Minecraft 1.21.1's Mth
package net.minecraft.util;

public class Mth {
    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
    public static int floor(double v) { return (int) Math.floor(v); }
    public static double frac(double v) { return v - Math.floor(v); }
}
