// Stand-in for Minecraft 1.21.1's Component (chat text)
package net.minecraft.network.chat;

public interface Component {
    Style getStyle();
    String getString();
    MutableComponent copy();

    static MutableComponent empty() { return new MutableComponent("", null); }
    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    static MutableComponent translatable(String key) { return new MutableComponent(null, key); }
}
