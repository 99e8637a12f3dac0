// Stand-in for Minecraft 1.21.1's FluidState
package net.minecraft.world.level.material;

public final class FluidState {
    private final Fluid fluid;
    private final boolean source;
    private final int amount;
    public FluidState(Fluid fluid, boolean source, int amount) { this.fluid = fluid; this.source = source; this.amount = amount; }
    public Fluid getType() { return fluid; }
    public boolean isSource() { return source; }
    public boolean isEmpty() { return fluid == Fluids.EMPTY; }
    public int getAmount() { return isEmpty() ? 0 : amount; }
    public boolean is(Fluid f) { return fluid == f; }
}
