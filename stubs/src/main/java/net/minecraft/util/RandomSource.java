// Stand-in for Minecraft 1.21.1's RandomSource (a seeded java.util.Random behind the game's interface)
package net.minecraft.util;

import java.util.Random;

/**
 * Six draws only; the game's RandomSource also has setSeed, fork and nextBoolean.
 */
public interface RandomSource {
    static RandomSource create() { return create(new Random().nextLong()); }
    static RandomSource create(long seed) { Random r = new Random(seed); return new RandomSource() {
        public int nextInt() { return r.nextInt(); }
        public int nextInt(int bound) { return r.nextInt(bound); }
        public long nextLong() { return r.nextLong(); }
        public float nextFloat() { return r.nextFloat(); }
        public double nextDouble() { return r.nextDouble(); }
        public double nextGaussian() { return r.nextGaussian(); }
    }; }

    int nextInt();
    int nextInt(int bound);
    long nextLong();
    float nextFloat();
    double nextDouble();
    double nextGaussian();
}
