// Stand-in for NeoForge's ModelBuilder: parent and textures, as JSON
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

@SuppressWarnings("unchecked")
public class ModelBuilder<T extends ModelBuilder<T>> extends ModelFile {
    protected ModelFile parent;
    protected final JsonObject textures = new JsonObject();
    protected final ExistingFileHelper existingFileHelper;

    protected ModelBuilder(ResourceLocation outputLocation, ExistingFileHelper existingFileHelper) { super(outputLocation); this.existingFileHelper = existingFileHelper; }

    @Override protected boolean exists() { return true; }

    public T parent(ModelFile parent) {
        parent.getLocation();
        this.parent = parent;
        return (T) this;
    }

    public T texture(String key, ResourceLocation texture) {
        if (!existingFileHelper.exists(texture, ModelProvider.TEXTURE)) throw new IllegalArgumentException("Texture " + texture + " does not exist in any known resource pack");
        textures.addProperty(key, texture.toString());
        return (T) this;
    }

    public JsonObject toJson() {
        JsonObject root = new JsonObject();
        if (parent != null) root.addProperty("parent", parent.getLocation().toString());
        if (!textures.isEmpty()) root.add("textures", textures);
        return root;
    }
}
