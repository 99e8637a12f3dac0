// Stand-in for Minecraft 1.21.1's LevelResource (a path inside a world's folder)
package net.minecraft.world.level.storage;

public final class LevelResource {
    public static final LevelResource ROOT = new LevelResource(".");
    private final String id;
    public LevelResource(String id) { this.id = id; }
    public String getId() { return id; }
    @Override public String toString() { return "/" + id; }
}
