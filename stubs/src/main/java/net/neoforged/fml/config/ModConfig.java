// Stand-in for FML's ModConfig
package net.neoforged.fml.config;

import java.nio.file.Path;
import java.util.Locale;
import com.electronwill.nightconfig.core.CommentedConfig;
import net.neoforged.fml.ModContainer;

public class ModConfig {
    private final Type type;
    private final IConfigSpec spec;
    private final ModContainer container;
    private final String fileName;
    private CommentedConfig loaded;
    private Path fullPath;

    public ModConfig(Type type, IConfigSpec spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.container = container;
        this.fileName = fileName;
    }

    public Type getType() { return type; }
    public IConfigSpec getSpec() { return spec; }
    public String getModId() { return container.getModId(); }
    public String getFileName() { return fileName; }
    public Path getFullPath() { return fullPath; }
    public CommentedConfig getLoadedConfig() { return loaded; }

    public void setLoaded(CommentedConfig config, Path path) {
        loaded = config;
        fullPath = path;
        spec.acceptConfig(config);
    }

    public enum Type {
        CLIENT, COMMON, SERVER;

        public String extension() { return name().toLowerCase(Locale.ROOT); }
    }
}
