// Stand-in for Minecraft 1.21.1's VertexConsumer (the stand-in's renderers record what they draw, not vertices)
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
