// Stand-in for FML's FMLCommonSetupEvent
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {}
