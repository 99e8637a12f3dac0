// Stand-in for Minecraft 1.21.1's Blocks (the vanilla blocks the mod, the driver and tests name)
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.piston.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air().noCollission().replaceable()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5f, 6f)));
    public static final Block GRASS_BLOCK = register("grass_block", new GrassBlock(Properties.of().strength(0.6f)));
    /**
     * This is a plain Block here, whereas Minecraft makes short grass a TallGrassBlock that bone
     * meal can grow.
     */
    public static final Block SHORT_GRASS = register("short_grass", new Block(Properties.of().noCollission().replaceable().instabreak()));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5f)));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1f, 3600000f)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().noCollission().replaceable().liquid().strength(100f)));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().lightLevel(st -> 15).noCollission().replaceable().liquid().strength(100f)));
    /**
     * Logs here are plain Blocks with no axis property, whereas Minecraft makes them
     * RotatedPillarBlocks.
     */
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of().strength(2f)));
    public static final Block SPRUCE_LOG = register("spruce_log", new Block(Properties.of().strength(2f)));
    public static final Block BIRCH_LOG = register("birch_log", new Block(Properties.of().strength(2f)));
    public static final Block JUNGLE_LOG = register("jungle_log", new Block(Properties.of().strength(2f)));
    public static final Block ACACIA_LOG = register("acacia_log", new Block(Properties.of().strength(2f)));
    public static final Block CHERRY_LOG = register("cherry_log", new Block(Properties.of().strength(2f)));
    public static final Block DARK_OAK_LOG = register("dark_oak_log", new Block(Properties.of().strength(2f)));
    public static final Block MANGROVE_LOG = register("mangrove_log", new Block(Properties.of().strength(2f)));
    public static final Block GLASS = register("glass", new Block(Properties.of().strength(0.3f).noOcclusion()));
    /**
     * Minecraft makes cobweb a WebBlock that slows entities inside it, but here it is a plain
     * Block.
     */
    public static final Block COBWEB = register("cobweb", new Block(Properties.of().noCollission().strength(4f)));
    public static final Block POWERED_RAIL = register("powered_rail", new PoweredRailBlock(Properties.of().noCollission().strength(0.7f)));
    public static final Block PISTON = register("piston", new PistonBaseBlock(Properties.of().strength(1.5f)));
    public static final Block PISTON_HEAD = register("piston_head", new PistonHeadBlock(Properties.of().strength(1.5f)));
    public static final Block TNT = register("tnt", new TntBlock(Properties.of().instabreak()));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of().strength(50f, 1200f)));
    /**
     * FIRE is a plain Block here, whereas Minecraft makes it a FireBlock, a BaseFireBlock subclass
     * with its own spreading and survival rules.
     */
    public static final Block FIRE = register("fire", new Block(Properties.of().lightLevel(st -> 15).replaceable().noCollission().instabreak()));
    public static final Block SOUL_FIRE = register("soul_fire", new SoulFireBlock(Properties.of().lightLevel(st -> 10).replaceable().noCollission().instabreak()));
    public static final Block REDSTONE_WIRE = register("redstone_wire", new RedStoneWireBlock(Properties.of().noCollission().instabreak()));
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock(true, Properties.of().strength(3f).noOcclusion()));
    public static final Block LEVER = register("lever", new LeverBlock(Properties.of().noCollission().strength(0.5f)));
    public static final Block IRON_DOOR = register("iron_door", new DoorBlock(false, Properties.of().strength(5f).noOcclusion()));
    public static final Block SNOW = register("snow", new Block(Properties.of().replaceable().noOcclusion().strength(0.1f)));
    public static final Block ICE = register("ice", new Block(Properties.of().strength(0.5f).noOcclusion()));
    public static final Block SNOW_BLOCK = register("snow_block", new Block(Properties.of().strength(0.2f)));
    public static final Block NETHERRACK = register("netherrack", new Block(Properties.of().strength(0.4f)));
    public static final Block SOUL_SAND = register("soul_sand", new Block(Properties.of().strength(0.5f)));
    public static final Block SOUL_SOIL = register("soul_soil", new Block(Properties.of().strength(0.5f)));
    public static final Block CHAIN = register("chain", new Block(Properties.of().strength(5f, 6f).noOcclusion()));
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate", new FenceGateBlock(Properties.of().strength(2f, 3f)));
    public static final Block REDSTONE_LAMP = register("redstone_lamp", new RedstoneLampBlock(Properties.of().strength(0.3f)));
    /**
     * This is a plain Block here, whereas Minecraft makes it a WeightedPressurePlateBlock that
     * gives a signal from entities on it.
     */
    public static final Block HEAVY_WEIGHTED_PRESSURE_PLATE = register("heavy_weighted_pressure_plate", new Block(Properties.of().noCollission().strength(0.5f)));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new PoweredBlock(Properties.of().strength(5f, 6f)));
    public static final Block DISPENSER = register("dispenser", new DispenserBlock(Properties.of().strength(3.5f)));
    public static final Block IRON_TRAPDOOR = register("iron_trapdoor", new TrapDoorBlock(Properties.of().strength(5f).noOcclusion()));
    public static final Block PACKED_ICE = register("packed_ice", new Block(Properties.of().strength(0.5f)));
    public static final Block FROSTED_ICE = register("frosted_ice", new Block(Properties.of().strength(0.5f).noOcclusion()));
    public static final Block BLUE_ICE = register("blue_ice", new Block(Properties.of().strength(2.8f)));
    public static final Block LIGHTNING_ROD = register("lightning_rod", new Block(Properties.of().strength(3f, 6f).noOcclusion()));

    private static Block register(String id, Block block) { return Registry.register(BuiltInRegistries.BLOCK, id, block); }
}
