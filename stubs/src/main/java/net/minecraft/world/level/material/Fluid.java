// Stand-in for Minecraft 1.21.1's Fluid
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public abstract class Fluid {
    public abstract FluidState defaultFluidState();
    public Holder<Fluid> builtInRegistryHolder() { return BuiltInRegistries.FLUID.wrapAsHolder(this); }
    @Override public String toString() { return "Fluid{" + builtInRegistryHolder().getRegisteredName() + "}"; }
}
