// Stand-in for FML's FMLPaths
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String relative;
    private Path absolute;

    FMLPaths(String relative) { this.relative = relative; }

    public static void loadAbsolutePaths(Path gameDir) {
        Path root = gameDir.toAbsolutePath().normalize();
        for (FMLPaths p : values()) p.absolute = p.relative.isEmpty() ? root : root.resolve(p.relative);
    }

    public Path get() {
        if (absolute == null) throw new IllegalStateException("FMLPaths not set up: " + name());
        return absolute;
    }
}
