// Stand-in for Minecraft 1.21.1's SimpleParticleType (a particle with no options)
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    protected SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }
    public SimpleParticleType getType() { return this; }
}
