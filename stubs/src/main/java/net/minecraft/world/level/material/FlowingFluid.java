// Stand-in for Minecraft 1.21.1's FlowingFluid (water and lava)
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
    private final boolean source;
    private FlowingFluid other;
    public FlowingFluid(boolean source) { this.source = source; }
    FlowingFluid pair(FlowingFluid o) { other = o; o.other = this; return this; }
    public FluidState defaultFluidState() { return new FluidState(this, source, 8); }
    public FlowingFluid getSource() { return source ? this : other; }
}
