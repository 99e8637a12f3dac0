// Stand-in for FML's FMLPaths
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private Path absolute;

    public static void loadAbsolutePaths(Path gameDir) { CONFIGDIR.absolute = gameDir.resolve("config"); }

    public Path get() { return absolute; }
}
