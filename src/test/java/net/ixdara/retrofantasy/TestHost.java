package net.ixdara.retrofantasy;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import standin.Host;

/** The launched stand-in host that all tests share (once per JVM, client dist, a fresh game folder). */
public final class TestHost {
    /**
     * Created once and kept, so every later host() call launches with the same game folder and
     * config files.
     */
    private static Path gameDir;
    private static int worlds;

    private TestHost() {}

    /**
     * Synchronized so that two first callers cannot each create a temporary folder.
     */
    public static synchronized Host host() {
        try {
            if (gameDir == null) gameDir = Files.createTempDirectory("retrofantasy-test");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Host.launch(RetroFantasy.class, Dist.CLIENT, gameDir);
    }

    /** A new world with a stone floor (y = 63, x and z from -16 to 16) and its spawn on it. */
    public static ServerLevel world() {
        // The counter gives each world its own name: world1, world2, and so on.
        ServerLevel level = host().startWorld("world" + (++worlds)).overworld();
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
        // Spawn is one block above the stone, at y = 64.
        level.setDefaultSpawnPos(new BlockPos(0, 64, 0), 0);
        return level;
    }

    /** A player standing on the floor of the current world. */
    public static ServerPlayer player(String name) {
        return host().addPlayer(name);
    }
}
