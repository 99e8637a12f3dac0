// Stand-in for FML's FMLClientSetupEvent
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {}
