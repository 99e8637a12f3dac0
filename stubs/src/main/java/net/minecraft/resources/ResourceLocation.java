// Stand-in for Minecraft 1.21.1's ResourceLocation (namespace:path id)
package net.minecraft.resources;

import com.mojang.serialization.*;

public final class ResourceLocation implements Comparable<ResourceLocation> {
    public static final Codec<ResourceLocation> CODEC = Codec.STRING.comapFlatMap(s -> {
        ResourceLocation rl = tryParse(s);
        return rl != null ? DataResult.success(rl) : DataResult.error(() -> "Not a valid resource location: " + s);
    }, ResourceLocation::toString);
    private final String namespace, path;

    private ResourceLocation(String namespace, String path) { this.namespace = namespace; this.path = path; }
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        // Throws IllegalArgumentException, whereas Minecraft throws ResourceLocationException, so
        // callers catching that type won't catch this.
        if (!valid(namespace, false) || !valid(path, true)) throw new IllegalArgumentException("Non [a-z0-9_.-] character in id: " + namespace + ":" + path);
        return new ResourceLocation(namespace, path);
    }
    public static ResourceLocation withDefaultNamespace(String path) { return fromNamespaceAndPath("minecraft", path); }
    public static ResourceLocation parse(String id) {
        int i = id.indexOf(':');
        return i < 0 ? withDefaultNamespace(id) : fromNamespaceAndPath(i == 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1));
    }
    public static ResourceLocation tryParse(String id) {
        try { return id == null ? null : parse(id); } catch (IllegalArgumentException e) { return null; }
    }
    private static boolean valid(String s, boolean path) {
        for (char c : s.toCharArray()) if (!(c == '_' || c == '-' || c == '.' || (path && c == '/') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) return false;
        return true;
    }
    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public int compareTo(ResourceLocation o) { int c = path.compareTo(o.path); return c != 0 ? c : namespace.compareTo(o.namespace); }
}
