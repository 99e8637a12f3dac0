// Stand-in for FML's ModList
package net.neoforged.fml;

import java.util.*;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    /**
     * Fixed ids, unlike FML's list of the mods it discovered.
     */
    private final Set<String> loaded = new LinkedHashSet<>(List.of("minecraft", "neoforge", "geckolib"));

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }

    public void addLoaded(String modId) { loaded.add(modId); }
}
