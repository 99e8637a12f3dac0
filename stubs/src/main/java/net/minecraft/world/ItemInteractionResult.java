// Stand-in for Minecraft 1.21.1's ItemInteractionResult
package net.minecraft.world;

public enum ItemInteractionResult {
    SUCCESS, PASS_TO_DEFAULT_BLOCK_INTERACTION, FAIL;

    public boolean consumesAction() { return this == SUCCESS; }
    public InteractionResult result() { return this == SUCCESS ? InteractionResult.SUCCESS : this == FAIL ? InteractionResult.FAIL : InteractionResult.PASS; }
}
