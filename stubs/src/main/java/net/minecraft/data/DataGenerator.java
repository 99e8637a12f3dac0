// Stand-in for Minecraft 1.21.1's DataGenerator
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.*;

public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path rootOutputFolder) { packOutput = new PackOutput(rootOutputFolder); }

    public PackOutput getPackOutput() { return packOutput; }

    public <T extends DataProvider> T addProvider(boolean toRun, T provider) {
        if (toRun) providers.add(provider);
        return provider;
    }

    /**
     * Each provider writes through NO_CACHE, with no hash cache, so every file is rewritten on
     * each run.
     */
    public void run() throws IOException { for (DataProvider provider : providers) provider.run(CachedOutput.NO_CACHE).join(); }
}
