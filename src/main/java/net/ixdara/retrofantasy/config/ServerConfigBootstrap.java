/*
 * Makes sure the current world has its own server config file, creating it only when absent. The
 * file goes into a serverconfig folder directly under the world root. Its content is either a
 * default bundled on the classpath or, when that resource is missing, a hard-coded minimal TOML
 * text. The class is static-only, with no state beyond two constant names. Failures are logged
 * rather than thrown, so callers never see an exception from seeding.
 */
package net.ixdara.retrofantasy.config;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.ixdara.retrofantasy.RetroFantasy;

/** Copies the default per-world serverconfig into the current world on first run. */
public final class ServerConfigBootstrap {

    private static final String FILE_NAME    = "retrofantasy-server.toml";
    /**
     * Looked up through the class loader, so the path is relative to the classpath root and has no
     * leading slash.
     */
    private static final String DEFAULT_PATH = "defaultconfigs/" + FILE_NAME;

    private ServerConfigBootstrap() { }

    /** No-op if the file already exists. */
    public static void seedIfMissing(MinecraftServer server) {
        try {
            // world root (same folder as level.dat)
            Path worldRoot = server.getWorldPath(LevelResource.ROOT).toAbsolutePath().normalize();
            Path worldServerConfigDir = worldRoot.resolve("serverconfig").toAbsolutePath().normalize();
            Path target = worldServerConfigDir.resolve(FILE_NAME).toAbsolutePath().normalize();
            // Created before the existence check so both writes below have a parent folder; this
            // is a no-op when the folder already exists.
            Files.createDirectories(worldServerConfigDir);

            // The check and the CREATE_NEW writes are not atomic. If another writer creates the
            // file in between, CREATE_NEW throws FileAlreadyExistsException, which the first catch
            // below swallows, so an existing file is never overwritten.
            if (Files.exists(target)) {
                RetroFantasy.LOGGER.debug("[serverconfig] Found existing {}", target);
                return;
            }

            try (InputStream in = ServerConfigBootstrap.class.getClassLoader().getResourceAsStream(DEFAULT_PATH)) {
                // A null stream means no bundled default exists, and control falls through to the
                // minimal text below.
                if (in != null) {
                    try (OutputStream out = Files.newOutputStream(target, StandardOpenOption.CREATE_NEW)) {
                        in.transferTo(out);
                    }
                    RetroFantasy.LOGGER.info("[serverconfig] Seeded per-world config: {}", target);
                    return;
                }
            }

            // fallback skeleton
            String minimal =
                    "[gameplay]\n" +
                            "enable_armor_effects = true\n\n" +
                            "[thresholds]\n" +
                            "pattern_effect = 1\n" +
                            "material_effect = 1\n" +
                            "combo_effect = 4\n\n" +
                            "[stacking]\n" +
                            "stack_same_effects = true\n" +
                            "stacked_level_starts_at_threshold = false\n" +
                            "combo_cancels_pattern_and_material = false\n";
            // The fallback uses CREATE_NEW for the same reason as the copy: it must not replace a
            // file that appeared after the check.
            Files.writeString(target, minimal, StandardOpenOption.CREATE_NEW);
            RetroFantasy.LOGGER.warn("[serverconfig] Default missing; wrote minimal seed to {}", target);

        } catch (FileAlreadyExistsException ignored) {
            // race or already created
        } catch (Exception e) {
            // Any other failure, such as an I/O or permission error, leaves the world without the
            // file and only logs it.
            RetroFantasy.LOGGER.error("[serverconfig] Failed to seed per-world config", e);
        }
    }
}
