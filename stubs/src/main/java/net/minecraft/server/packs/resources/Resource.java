// Stand-in for Minecraft 1.21.1's Resource (one file of a pack)
package net.minecraft.server.packs.resources;

import java.io.*;
import java.nio.charset.StandardCharsets;

public class Resource {
    private final IoSupplier<InputStream> streamSupplier;
    /**
     * Holds no source pack or metadata, unlike Minecraft's Resource.
     */
    public Resource(IoSupplier<InputStream> streamSupplier) { this.streamSupplier = streamSupplier; }
    public InputStream open() throws IOException { return streamSupplier.get(); }
    public BufferedReader openAsReader() throws IOException { return new BufferedReader(new InputStreamReader(open(), StandardCharsets.UTF_8)); }
}
