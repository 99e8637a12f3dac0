// Stand-in for NeoForge's ModelFile
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class ModelFile {
    protected ResourceLocation location;

    protected ModelFile(ResourceLocation location) { this.location = location; }

    protected abstract boolean exists();

    public ResourceLocation getLocation() {
        if (!exists()) throw new IllegalStateException("Model at " + location + " does not exist");
        return location;
    }

    public static class UncheckedModelFile extends ModelFile {
        public UncheckedModelFile(String location) { super(ResourceLocation.parse(location)); }

        @Override protected boolean exists() { return true; }
    }

    public static class ExistingModelFile extends ModelFile {
        private final ExistingFileHelper existingHelper;

        public ExistingModelFile(ResourceLocation location, ExistingFileHelper existingHelper) { super(location); this.existingHelper = existingHelper; }

        @Override protected boolean exists() { return existingHelper.exists(location, ModelProvider.MODEL); }
    }
}
