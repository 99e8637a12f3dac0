// Stand-in for Minecraft 1.21.1's MultiBufferSource: records the render types asked for
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.*;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        public final List<RenderType> requested = new ArrayList<>();
        private final VertexConsumer consumer = new VertexConsumer() {};

        @Override public VertexConsumer getBuffer(RenderType type) { requested.add(type); return consumer; }
        /**
         * Flushes nothing here; in the game this draws all pending buffers.
         */
        public void endBatch() {}
    }
}
