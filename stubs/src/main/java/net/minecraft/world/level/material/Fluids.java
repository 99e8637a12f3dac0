// Stand-in for Minecraft 1.21.1's Fluids (the vanilla fluids)
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid() { public FluidState defaultFluidState() { return new FluidState(this, false, 0); } });
    public static final FlowingFluid FLOWING_WATER = register("flowing_water", new FlowingFluid(false));
    public static final FlowingFluid WATER = register("water", new FlowingFluid(true).pair(FLOWING_WATER));
    public static final FlowingFluid FLOWING_LAVA = register("flowing_lava", new FlowingFluid(false));
    public static final FlowingFluid LAVA = register("lava", new FlowingFluid(true).pair(FLOWING_LAVA));
    private static <T extends Fluid> T register(String id, T fluid) { return Registry.register(BuiltInRegistries.FLUID, id, fluid); }
}
