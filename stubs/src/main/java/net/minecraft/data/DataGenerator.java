// Stand-in for Minecraft 1.21.1's DataGenerator: holds the providers of a data run and runs them into its folder.
package net.minecraft.data;

import com.mojang.logging.LogUtils;
import java.io.IOException;
import java.nio.file.Path;
import java.util.*;
import org.slf4j.Logger;

public class DataGenerator {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path rootOutputFolder) { this.packOutput = new PackOutput(rootOutputFolder); }

    public PackOutput getPackOutput() { return packOutput; }

    public <T extends DataProvider> T addProvider(boolean toRun, T provider) {
        if (toRun) providers.add(provider);
        return provider;
    }

    public void run() throws IOException {
        for (DataProvider provider : providers) {
            long start = System.nanoTime();
            provider.run(CachedOutput.NO_CACHE).join();
            LOGGER.info("{} finished after {} ms", provider.getName(), (System.nanoTime() - start) / 1_000_000);
        }
    }
}
